<?php
/* Front script that the project wizard puts in public/ of a new Zend Framework 1 project: every request starts here. */
define('APPLICATION_PATH', realpath(dirname(__FILE__) . '/../application'));
defined('APPLICATION_ENV') || define('APPLICATION_ENV', getenv('APPLICATION_ENV') ? getenv('APPLICATION_ENV') : 'production');
set_include_path(APPLICATION_PATH . '/../library' . PATH_SEPARATOR . get_include_path());
require_once APPLICATION_PATH . '/bootstrap.php';
$bootstrap = new Bootstrap();
$bootstrap->run();

<?php
/* Front script of a Zend Framework 2 project: loads classes from vendor/ZF2/library and module/NAME/src, then runs the application. */
chdir(dirname(__DIR__));
spl_autoload_register(function ($class) {
    foreach (array_merge(array('vendor/ZF2/library'), glob('module/*/src')) as $dir) {
        $file = $dir . '/' . str_replace('\\', '/', $class) . '.php';
        if (is_file($file)) {
            require $file;
            return;
        }
    }
});
Zend\Mvc\Application::init(require 'config/application.config.php')->run();

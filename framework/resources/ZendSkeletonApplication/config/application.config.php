<?php
/* Application config of a Zend Framework 2 project: the modules to load and where to find them; the New Module wizard adds to 'modules'. */
return array(
    'modules' => array(
        'Application',
    ),
    'module_listener_options' => array(
        'module_paths' => array(
            './module',
            './vendor',
        ),
        'config_glob_paths' => array(
            'config/autoload/{,*.}{global,local}.php',
        ),
    ),
);

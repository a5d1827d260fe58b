<?php
/* Config of a Zend Framework 2 module made by the New Module wizard: its route, controller and views. */
return array(
    'router' => array(
        'routes' => array(
            'module-name-here' => array(
                'type' => 'Literal',
                'options' => array(
                    'route' => '/module-specific-root',
                    'defaults' => array(
                        '__NAMESPACE__' => 'ZendSkeletonModule\Controller',
                        'controller' => 'Skeleton',
                        'action' => 'index',
                    ),
                ),
            ),
        ),
    ),
    'controllers' => array(
        'invokables' => array(
            'ZendSkeletonModule\Controller\Skeleton' => 'ZendSkeletonModule\Controller\SkeletonController',
        ),
    ),
    'view_manager' => array(
        'template_path_stack' => array(
            'zend-skeleton-module' => __DIR__ . '/../view',
        ),
    ),
);

<?php
/* Module class of a Zend Framework 2 module made by the New Module wizard (from a template, names replaced). */

namespace ZendSkeletonModule;

class Module
{
    /**
     * @return array
     */
    public function getConfig()
    {
        return include __DIR__ . '/config/module.config.php';
    }
}

<?php
/* Module class of the Application module (Zend Framework 2 project skeleton): gives the module's config. */

namespace Application;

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

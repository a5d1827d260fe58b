<?php
/* Stand-in for Zend Framework 2's Zend\ServiceManager\ServiceLocatorInterface (embedded library): declarations only. */

namespace Zend\ServiceManager;

/**
 * Gives services by name.
 */
interface ServiceLocatorInterface
{
    /**
     * @param string $name service name, e.g. 'Config' or a service_manager invokable
     * @return object
     */
    public function get($name);

    /**
     * @param string $name
     * @return bool
     */
    public function has($name);
}

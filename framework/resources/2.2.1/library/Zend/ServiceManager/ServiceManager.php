<?php
/* Stand-in for Zend Framework 2's Zend\ServiceManager\ServiceManager (embedded library): declarations only. */

namespace Zend\ServiceManager;

/**
 * Service locator filled from the service_manager config: invokables are class names, factories callables.
 */
class ServiceManager implements ServiceLocatorInterface
{
    /** @var array name => class */
    protected $invokableClasses = array();

    /** @var array name => instance */
    protected $instances = array();

    /**
     * @param string $name
     * @param string $invokableClass
     * @return \Zend\ServiceManager\ServiceManager
     */
    public function setInvokableClass($name, $invokableClass)
    {
        $this->invokableClasses[strtolower($name)] = $invokableClass;
        return $this;
    }

    /**
     * @param string $name
     * @return object
     */
    public function get($name)
    {
        $key = strtolower($name);
        if (!isset($this->instances[$key]) && isset($this->invokableClasses[$key])) {
            $this->instances[$key] = new $this->invokableClasses[$key]();
        }
        return isset($this->instances[$key]) ? $this->instances[$key] : null;
    }

    /**
     * @param string $name
     * @return bool
     */
    public function has($name)
    {
        $key = strtolower($name);
        return isset($this->instances[$key]) || isset($this->invokableClasses[$key]);
    }
}

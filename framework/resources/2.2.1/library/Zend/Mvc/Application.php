<?php
/* Stand-in for Zend Framework 2's Zend\Mvc\Application (embedded library): declarations only. */

namespace Zend\Mvc;

use Zend\ServiceManager\ServiceManager;

/**
 * The MVC application that public/index.php builds from config/application.config.php.
 */
class Application
{
    /** @var array */
    protected $configuration;

    /** @var ServiceManager */
    protected $serviceManager;

    /**
     * @param array $configuration
     * @param ServiceManager $serviceManager
     */
    public function __construct(array $configuration, ServiceManager $serviceManager)
    {
        $this->configuration = $configuration;
        $this->serviceManager = $serviceManager;
    }

    /**
     * @param array $configuration the application config ('modules', 'module_listener_options')
     * @return \Zend\Mvc\Application
     */
    public static function init(array $configuration = array())
    {
        return new static($configuration, new ServiceManager());
    }

    /**
     * @return \Zend\ServiceManager\ServiceManager
     */
    public function getServiceManager()
    {
        return $this->serviceManager;
    }

    /**
     * Routes and dispatches the request (not part of this stand-in).
     *
     * @return \Zend\Mvc\Application
     */
    public function run()
    {
        return $this;
    }
}

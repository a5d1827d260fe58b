<?php
/* Stand-in for Zend Framework 2's Zend\Mvc\Controller\AbstractController (embedded library): declarations only. */

namespace Zend\Mvc\Controller;

use Zend\ServiceManager\ServiceLocatorInterface;

/**
 * Base class of all controllers.
 */
abstract class AbstractController
{
    /** @var ServiceLocatorInterface */
    protected $serviceLocator;

    /**
     * @param ServiceLocatorInterface $serviceLocator
     */
    public function setServiceLocator(ServiceLocatorInterface $serviceLocator)
    {
        $this->serviceLocator = $serviceLocator;
    }

    /**
     * @return \Zend\ServiceManager\ServiceLocatorInterface
     */
    public function getServiceLocator()
    {
        return $this->serviceLocator;
    }
}

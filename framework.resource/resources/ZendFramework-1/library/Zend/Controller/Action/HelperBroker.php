<?php
/* Stand-in for Zend Framework 1's Zend_Controller_Action_HelperBroker (bundled library): declarations only. */

/**
 * Gives an action controller its helpers: $broker->name is the helper, $broker->name(...) calls its direct().
 */
class Zend_Controller_Action_HelperBroker
{
    /** @var Zend_Controller_Action */
    protected $_actionController;

    /**
     * @param Zend_Controller_Action $actionController
     */
    public function __construct(Zend_Controller_Action $actionController)
    {
        $this->_actionController = $actionController;
    }

    /**
     * @param string $name helper name, e.g. 'redirector'
     * @return Zend_Controller_Action_Helper_Abstract
     */
    public function getHelper($name)
    {
        $class = 'Zend_Controller_Action_Helper_' . ucfirst($name);
        $helper = new $class();
        $helper->setActionController($this->_actionController);
        return $helper;
    }

    /**
     * @param string $method
     * @param array $args
     * @return mixed the helper's direct() result
     */
    public function __call($method, $args)
    {
        return call_user_func_array(array($this->getHelper($method), 'direct'), $args);
    }

    /**
     * @param string $name
     * @return Zend_Controller_Action_Helper_Abstract
     */
    public function __get($name)
    {
        return $this->getHelper($name);
    }
}

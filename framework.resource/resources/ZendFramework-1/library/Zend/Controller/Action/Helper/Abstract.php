<?php
/* Stand-in for Zend Framework 1's Zend_Controller_Action_Helper_Abstract (bundled library): declarations only. */

/**
 * Base class of action helpers.
 */
abstract class Zend_Controller_Action_Helper_Abstract
{
    /** @var Zend_Controller_Action */
    protected $_actionController = null;

    /**
     * @param Zend_Controller_Action $actionController
     * @return Zend_Controller_Action_Helper_Abstract
     */
    public function setActionController(Zend_Controller_Action $actionController = null)
    {
        $this->_actionController = $actionController;
        return $this;
    }

    /**
     * @return Zend_Controller_Action
     */
    public function getActionController()
    {
        return $this->_actionController;
    }

    /**
     * @return string the helper's name, the class name after its last underscore
     */
    public function getName()
    {
        $class = get_class($this);
        return substr($class, strrpos($class, '_') + 1);
    }

    public function init()
    {
    }

    public function preDispatch()
    {
    }

    public function postDispatch()
    {
    }
}

<?php
/* Stand-in for Zend Framework 1's Zend_Controller_Action (bundled library): declarations only. */

/**
 * Base class of action controllers; each public fooAction() method is an action.
 */
abstract class Zend_Controller_Action
{
    /**
     * Action helpers, reached as $this->_helper->name or $this->_helper->name(...).
     *
     * @var Zend_Controller_Action_HelperBroker
     */
    protected $_helper = null;

    /**
     * @var Zend_View_Interface
     */
    public $view;

    /**
     * Called at the end of construction.
     */
    public function init()
    {
    }

    /**
     * @param string $paramName
     * @param mixed $default
     * @return mixed
     */
    protected function _getParam($paramName, $default = null)
    {
        return $default;
    }

    /**
     * @param string $action
     * @param string $controller
     * @param string $module
     * @param array $params
     */
    protected function _forward($action, $controller = null, $module = null, array $params = null)
    {
    }

    /**
     * @param string $url
     * @param array $options
     */
    protected function _redirect($url, array $options = array())
    {
        $this->_helper->redirector->gotoUrl($url, $options);
    }
}

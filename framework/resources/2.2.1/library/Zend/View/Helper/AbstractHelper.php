<?php
/* Stand-in for Zend Framework 2's Zend\View\Helper\AbstractHelper (embedded library): declarations only. */

namespace Zend\View\Helper;

/**
 * Base class of view helpers; a helper registered under view_helpers/invokables as 'foo' is $this->foo() in view scripts.
 */
abstract class AbstractHelper
{
    /** @var object the rendering view */
    protected $view = null;

    /**
     * @param object $view
     * @return \Zend\View\Helper\AbstractHelper
     */
    public function setView($view)
    {
        $this->view = $view;
        return $this;
    }

    /**
     * @return object
     */
    public function getView()
    {
        return $this->view;
    }
}

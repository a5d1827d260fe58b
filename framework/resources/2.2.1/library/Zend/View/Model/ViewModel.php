<?php
/* Stand-in for Zend Framework 2's Zend\View\Model\ViewModel (embedded library): declarations only. */

namespace Zend\View\Model;

/**
 * Variables handed from an action to its view script.
 */
class ViewModel
{
    /** @var array */
    protected $variables = array();

    /**
     * @param array $variables
     */
    public function __construct($variables = null)
    {
        $this->variables = (array) $variables;
    }

    /**
     * @param string $name
     * @param mixed $value
     * @return \Zend\View\Model\ViewModel
     */
    public function setVariable($name, $value)
    {
        $this->variables[$name] = $value;
        return $this;
    }

    /**
     * @return array
     */
    public function getVariables()
    {
        return $this->variables;
    }
}

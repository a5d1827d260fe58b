<?php
/* Stand-in for Zend Framework 1's Zend_Controller_Action_Helper_FlashMessenger (bundled library): declarations only. */

/**
 * Keeps messages for the next request.
 */
class Zend_Controller_Action_Helper_FlashMessenger extends Zend_Controller_Action_Helper_Abstract
{
    /** @var array */
    protected $_messages = array();

    /**
     * @param string $message
     * @return Zend_Controller_Action_Helper_FlashMessenger
     */
    public function addMessage($message)
    {
        $this->_messages[] = $message;
        return $this;
    }

    /**
     * @return array
     */
    public function getMessages()
    {
        return $this->_messages;
    }

    /**
     * $this->_helper->flashMessenger('text') is addMessage('text').
     *
     * @param string $message
     * @return Zend_Controller_Action_Helper_FlashMessenger
     */
    public function direct($message)
    {
        return $this->addMessage($message);
    }
}

<?php
/* Stand-in for Zend Framework 2's Zend\Mvc\Controller\AbstractActionController (embedded library): declarations only. */

namespace Zend\Mvc\Controller;

use Zend\View\Model\ViewModel;

/**
 * Base class of action controllers; each public fooAction() method is an action.
 */
abstract class AbstractActionController extends AbstractController
{
    /**
     * @return \Zend\View\Model\ViewModel
     */
    public function indexAction()
    {
        return new ViewModel();
    }

    /**
     * @return \Zend\View\Model\ViewModel
     */
    public function notFoundAction()
    {
        return new ViewModel(array('content' => 'Page not found'));
    }
}

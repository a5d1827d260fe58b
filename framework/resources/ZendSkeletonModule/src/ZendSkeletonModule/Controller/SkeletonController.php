<?php
/* Controller of a Zend Framework 2 module made by the New Module wizard. */

namespace ZendSkeletonModule\Controller;

use Zend\Mvc\Controller\AbstractActionController;
use Zend\View\Model\ViewModel;

class SkeletonController extends AbstractActionController
{
    public function indexAction()
    {
        return new ViewModel();
    }
}

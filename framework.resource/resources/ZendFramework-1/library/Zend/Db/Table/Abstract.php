<?php
/* Stand-in for Zend Framework 1's Zend_Db_Table_Abstract (bundled library): declarations only. */

/**
 * Gateway to one database table; a subclass names the table in $_name.
 */
abstract class Zend_Db_Table_Abstract
{
    /** @var string table name */
    protected $_name = null;

    /** @var string|array primary key column(s) */
    protected $_primary = 'id';

    /**
     * @param string|array $where
     * @param string|array $order
     * @return array rows
     */
    public function fetchAll($where = null, $order = null)
    {
        return array();
    }

    /**
     * @param mixed $id primary key value
     * @return array rows
     */
    public function find($id)
    {
        return array();
    }

    /**
     * @param array $data column => value
     * @return mixed the new primary key
     */
    public function insert(array $data)
    {
        return null;
    }

    /**
     * @param array $data column => value
     * @param string|array $where
     * @return int rows updated
     */
    public function update(array $data, $where)
    {
        return 0;
    }

    /**
     * @param string|array $where
     * @return int rows deleted
     */
    public function delete($where)
    {
        return 0;
    }
}

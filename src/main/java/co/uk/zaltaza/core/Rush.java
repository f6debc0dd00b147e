package co.uk.zaltaza.core;

/**
 * The recommended way to create entities is to implement Rush
 */
public interface Rush {

    /**
     * Generated id for object
     */
    long getId();

    /**
     * Save or update the object, update if an object with that id already exists in the database
     */
    void save();

    /**
     * Save or update the object, update if an object with that id already exists in the database
     */
    void save(RushCallback callback);

    /**
     * Delete object from the database.
     */
    void delete();

    /**
     * Delete object from the database.
     */
    void delete(RushCallback callback);
}

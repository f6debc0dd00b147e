package co.uk.zaltaza.core;

import java.util.Collections;

/**
 * Base of the stored models. Its id is not a column of the model's table; it holds the row's
 * rush_id, or -1 until the object is stored.
 */
public abstract class RushObject implements Rush {
    private long id = -1;

    @Override
    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    @Override
    public void save() {
        RushCore.getInstance().save(Collections.singletonList(this));
    }

    @Override
    public void save(final RushCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                save();
                callback.complete();
            }
        }).start();
    }

    @Override
    public void delete() {
        RushCore.getInstance().delete(Collections.singletonList(this));
    }

    @Override
    public void delete(final RushCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                delete();
                callback.complete();
            }
        }).start();
    }
}

// Stand-in for xUtils 2 (not served by any registry): the checked exception of DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    /**
     * Only the cause constructor; xUtils 2 also has message forms.
     */
    public DbException(Throwable cause) {
        super(cause);
    }
}

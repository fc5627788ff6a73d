/*
 * Pairs a Handler with a listener key; equality and hash depend only on those two fields, while
 * ordering first uses the priority of the attached ListenerSpec. compareTo falls back to equality
 * and then to hash codes when priorities tie.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class ListenerHolderKey<T> implements Comparable{

    public Handler handler;
    public T key;

    /**
     * Only read by compareTo; it must be non-null on both sides or the comparison throws
     * NullPointerException.
     */
    private ListenerSpec spec;
    public ListenerHolderKey(Handler handler, T key,ListenerSpec spec) {
        this.handler = handler;
        this.key = key;
        this.spec = spec;
    }


    public final Handler getHandler() {
        return this.handler;
    }


    public final T getKey() {
        return this.key;
    }


    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        } else if(object != null && this.getClass() == object.getClass()) {
            ListenerHolderKey other = (ListenerHolderKey)object;
            if(this.handler != null) {
                if(!this.handler.equals(other.handler)) {
                    return false;
                }
            } else if(other.handler != null) {
                return false;
            }

            if(this.key != null) {
                return this.key.equals(other.key);
            } else if(other.key == null) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    @Override
    public final int hashCode() {
        int handlerHash = this.handler != null?this.handler.hashCode():0;
        // A null handler or key hashes as 0, consistent with equals treating two nulls as equal.
        return 31 * handlerHash + (this.key != null?this.key.hashCode():0);
    }

    @Override
    public final int compareTo(Object object) {

        if(!(object instanceof ListenerHolderKey))
            return 0;

        ListenerHolderKey other = (ListenerHolderKey) object;
        // Lower priority sorts first: priorities 1 and 3 give -2. Unequal keys whose hash codes
        // also match compare as 0.
        int t =  this.spec.priority - other.spec.priority;


        if(t ==0) {
            t = equals(object) ? 0 : Integer.compare(hashCode(), other.hashCode());
        }

        return t;


    }
}

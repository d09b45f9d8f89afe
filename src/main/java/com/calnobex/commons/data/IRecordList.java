/*
 * A list contract with size, indexed get and insert, exchange of two elements, and upper and lower
 * lookups, each with or without a reference element.
 */
package com.calnobex.commons.data;

public interface IRecordList<E> {
    E getUpper();

    E getUpper(E element);

    E getLower();

    E getLower(E element);

    void exchange(E first, E second);

    int size();

    E get(int index);

    void add(int index, E element);
}

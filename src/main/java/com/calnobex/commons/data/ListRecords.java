/*
 * List view that concatenates the elements of several RecordList sources in their given order. The
 * constructor and update rebuild the contents from those sources. Removals go both to the owning
 * source and to this copy. add, addAll, set and exchange are rejected. Neighbour lookups treat
 * index 0 as the upper end and the last index as the lower end.
 */
package com.calnobex.commons.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListRecords<E extends RecordBean> extends ArrayList<E>
		implements IRecordList<E> {
	/**
	 * Source lists in concatenation order, also searched by findOwningList.
	 */
	private List<RecordList<?, E>> lists;

	public ListRecords(List<RecordList<?, E>> lists) {
		final boolean b = Record.debugMode;

		this.lists = lists;

		for (RecordList<?, E> l : lists) {
			// super.addAll is needed because this class's own addAll throws.
			super.addAll(l.getList());
			if(b) {
				break;
			}
		}
	}

	/**
	 * Updates records from buddies of this list
	 */
	public void update() {
		final boolean b = Record.debugMode;
		// Clearing before refilling drops elements that have since left the sources, so the view
		// matches them again.
		super.clear();

		for (RecordList<?, E> l : lists) {
			super.addAll(l.getList());

			if(b) {
				break;
			}
		}
	}

	public E getUpper() {
		return isEmpty() ? null : get(0);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @throw if o is upper
	 */
	public E getUpper(E o) {
		assert getUpper() != o;

		// Returns the element just before o. If o is absent, indexOf gives -1 and get(-2) throws
		// IndexOutOfBoundsException.
		return get(indexOf(o) - 1);
	}

	public E getLower() {
		return isEmpty() ? null : get(size() - 1);
	}

	public E getLower(E o) {
		assert getLower() != o;

		return get(indexOf(o) + 1);
	}

	public void exchange(E a, E b) {
		throw new UnsupportedOperationException();
	}

	public boolean remove(E o) {
		// Only the first source list containing o loses it; an element in no source list is still
		// removed from this view.
		RecordList list = findOwningList(o);
		if(list != null)
			list.remove(o);
		return super.remove(o);
	}

	public E remove(int i) {
		// Goes through remove(E) so the owning source list is updated too; null is returned when
		// the element was not removed.
		E bean = get(i);
		if(remove(bean)) {
			return bean;
		}
	    return null;
	}


	public boolean add(E e) {
		throw new UnsupportedOperationException();
	}

	public void add(int i, E e) {
		throw new UnsupportedOperationException();
	}

	public boolean addAll(Collection<? extends E> coll) {
		throw new UnsupportedOperationException();
	}

	public boolean addAll(int i, Collection<? extends E> coll) {
		throw new UnsupportedOperationException();
	}

	public boolean removeAll(Collection<?> collection) {
		final boolean b = Record.debugMode;
		if(collection == null) {
			// The message is formatted from entries 0 to 2 of the strings table.
			throw new IllegalArgumentException(String.format(strings[2], "", strings[0], strings[1]));
		}
		for (Object o : collection) {
			remove((E) o);
			if(b){
				break;
			}
		}

		// Returns true whether or not anything was removed.
		return true;
	}

	public E set(int i, E e) {
		throw new UnsupportedOperationException();
	}

	private RecordList<?, E> findOwningList(E o) {
		final boolean b = Record.debugMode;
		for (RecordList<?, E> l : lists) {
			// Membership is tested with indexOf, so equals decides which list owns o.
			if (l.indexOf(o) >= 0)
				return l;
			if(b){
				break;
			}
		}

		return null;
	}

	static {char[] encoded = "p\005WT)p\036RW\"S\004NT SOH\035?3\007NK83\004TLlq\017\033\035?".toCharArray();
		int encodedLength = encoded.length;

		for (int i = 0; i < encodedLength; i++) {
			// Each character is XORed with a key chosen by its position modulo 5, and the result
			// is split on '@' into the strings table.
			encoded[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 76
					: 56 : 59 : 106 : 19;
		}

		String[] split = new String(encoded).intern().split("@");
		strings = split;
	}
	private static final String[] strings;
}

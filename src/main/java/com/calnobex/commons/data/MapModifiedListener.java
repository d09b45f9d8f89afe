/*
 * Callbacks for RecordMap changes, invoked through the notifyListener method of the insertion and
 * removal events.
 */
package com.calnobex.commons.data;

/**
 * listener of changes of RecordMap
 */
public interface MapModifiedListener<M extends RecordMap<K, V>, K, V> {
	void mapRecordInserted(MapInsertedModifiedEvent<M, K, V> ev);
	void mapRecordRemoved(MapRemovedModifiedEvent<M, K, V> ev);
}

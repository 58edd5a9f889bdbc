package com.brivavia.ide.internal.observer;

/**
 * An edit part that observes changes.
 */
public interface IDoradoEditPartObserver extends IDoradoObserver {
}

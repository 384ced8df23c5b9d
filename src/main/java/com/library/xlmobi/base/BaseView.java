/*
 * A view receives its presenter through setPresenter; T is the presenter type.
 */
package com.library.xlmobi.base;

/**
 * View side of an MVP contract. Each presenter hands itself to its view through setPresenter in
 * its constructor.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}

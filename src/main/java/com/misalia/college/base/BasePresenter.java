package com.misalia.college.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view between attachView and detachView; requests added with addDisposable are
 * disposed on detach, so no answer reaches a view that is gone.
 */
public abstract class BasePresenter<V> {
    /**
     * Null before attachView and after detachView; callbacks must check it.
     */
    protected V view;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        // clear, not dispose, keeps the container usable, so the presenter can be attached again
        // and take new disposables.
        mDisposables.clear();
        this.view = null;
    }

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }
}

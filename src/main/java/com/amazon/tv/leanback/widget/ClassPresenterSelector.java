/*
 * Maps item classes to presenters or to nested presenter selectors, and answers each lookup by the
 * item's runtime class, trying each superclass in turn. Registering also adds every presenter it
 * learns of to one list without duplicates, which getPresenters reports.
 */
package com.amazon.tv.leanback.widget;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Picks a presenter by the item's class, walking up its superclasses until one is registered.
 */
public class ClassPresenterSelector extends PresenterSelector {

    private final ArrayList<Presenter> mPresenters = new ArrayList<>();
    private final HashMap<Class<?>, Object> mClassMap = new HashMap<>();

    public ClassPresenterSelector addClassPresenter(Class<?> cls, Presenter presenter) {
        mClassMap.put(cls, presenter);
        // contains() compares with equals, so a presenter registered for several classes is listed
        // only once.
        if (!mPresenters.contains(presenter)) {
            mPresenters.add(presenter);
        }
        return this;
    }

    public ClassPresenterSelector addClassPresenterSelector(Class<?> cls, PresenterSelector presenterSelector) {
        mClassMap.put(cls, presenterSelector);
        // Only the presenters the nested selector reports at this moment are recorded here.
        Presenter[] innerPresenters = presenterSelector.getPresenters();
        if (innerPresenters != null) {
            for (Presenter presenter : innerPresenters) {
                if (!mPresenters.contains(presenter)) {
                    mPresenters.add(presenter);
                }
            }
        }
        return this;
    }

    @Override
    public Presenter getPresenter(Object item) {
        Class<?> cls = item.getClass();
        Object presenter;
        // The loop climbs until some class has a mapping. For an item of class B extending A, with
        // only A registered, B yields null, cls becomes A, and A's presenter is returned.
        do {
            presenter = mClassMap.get(cls);
            if (presenter instanceof PresenterSelector) {
                Presenter innerPresenter = ((PresenterSelector) presenter).getPresenter(item);
                if (innerPresenter != null) {
                    return innerPresenter;
                }
            }
            cls = cls.getSuperclass();
        } while (presenter == null && cls != null);
        return (Presenter) presenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return mPresenters.toArray(new Presenter[mPresenters.size()]);
    }
}

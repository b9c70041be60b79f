/*
 * Routes a search-list row that carries search text to an executor chosen by the class of its
 * inner row's data. Only ServerCategory data is registered, and items of any other type get null.
 */
package com.amazon.tv.launcher.action.farfieldexecutor;

import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchListRowWithSearchText;
import com.amazon.tv.mediabrowse.model.ServerCategory;

import javax.inject.Inject;

public class FarFieldSearchListRowLaunchExecutorSelector extends BaseExecutorSelector {

    private final ClassExecutorSelector mClassExecutorSelector;

    @Inject
    public FarFieldSearchListRowLaunchExecutorSelector() {
        mClassExecutorSelector = new ClassExecutorSelector();
        mClassExecutorSelector.addActionExecutor(ServerCategory.class, new FarFieldSearchListRowServerCategoryLaunchExecutor());
    }

    @Override
    public IExecutor getExecutor(Object item) {
        if (!(item instanceof SearchListRowWithSearchText)) {
            return null;
        }

        SearchListRowWithSearchText searchListRowWithSearchText = (SearchListRowWithSearchText) item;
        // The inner search row is dereferenced directly, so the item must carry one.
        return mClassExecutorSelector.getExecutor(searchListRowWithSearchText.getSearchListRow().getData());
    }

}

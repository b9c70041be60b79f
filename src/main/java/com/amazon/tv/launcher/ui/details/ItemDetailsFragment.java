/*
 * Base for detail-screen fragments. When the activity is created it caches the failure stub and
 * the hosting ItemDetailsActivity. On non-user builds it throws an AssertionError if no fragment
 * name was set, so setFragmentName must be called before onActivityCreated. The back and key hooks
 * consume nothing by default. The failure view comes from the stub, and its title is formatted
 * with the fragment name.
 */
package com.amazon.tv.launcher.ui.details;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.amazon.tv.fragment.FragmentBase;
import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.util.Utils;

public abstract class ItemDetailsFragment extends FragmentBase {
	protected ItemDetailsActivity mBaseActivity;
	private ViewStub mFailureStub;
	private View mFailureContainer;
	private String mFragmentName;

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		mFailureStub = (ViewStub) getView().findViewById(R.id.failure_stub);
        mBaseActivity = (ItemDetailsActivity)getActivity();
        if (!Utils.isUserBuild() && mFragmentName == null) {
        	throw new AssertionError("Must set fragment name");
        }
    }
	
	protected String getFragmentName(){
		return mFragmentName;
	}
	
	public void setFragmentName (String fragmentName) {
		mFragmentName = fragmentName;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach so the fragment keeps no reference to the activity; code that runs
		// after this sees null.
		mBaseActivity = null;
	}

	protected boolean isAlive() {
		// True only while attached to an activity that is not finishing, so late callbacks can use
		// it to skip UI work.
		return !isDetached() && getActivity() != null && !getActivity().isFinishing();
	}

	/**
	 * Handle back press and give fragment a chance to consume it.
	 * @return true if the event was consumed, false otherwise
	 */
	public boolean onHandleBackButton() {
		return false;
	}

	public boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

	/**
	 * Handles the returned {@link Item}.
	 * @param returnedItem The item returned.
	 */
	public abstract void onItemReturned(Item returnedItem);

	protected void setFailureVisibility(int visibility) {
		// The current container is passed in and the result is stored, so the next call works with
		// the view returned here rather than starting from the stub alone.
		mFailureContainer = Utils.setStubVisibility(mFailureStub, mFailureContainer, visibility);

		// The title is set only when showing, and only if a container was obtained; hiding leaves
		// the text untouched.
		if (mFailureContainer != null && visibility == View.VISIBLE) {
			((TextView) mFailureContainer.findViewById(R.id.failed_loading_title_view)).setText(getString(R.string.failed_loading_title, mFragmentName));
		}
	}

	protected View getFailureContainer(){
		return mFailureContainer;
	}
}

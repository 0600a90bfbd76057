/*
 * Base fragment that inflates the layout given by getLayoutId and keeps the root view for
 * subclasses. Each lifecycle callback writes a debug log line tagged with the concrete class name
 * before passing on to the superclass. handleBack returns false by default, so a fragment ignores
 * back presses unless it overrides it.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment
{
    protected View rootView;

    abstract protected int getLayoutId();

    public boolean handleBack()
    {
        return false;
    }

    private void logLifecycle(String callback)
    {
        Log.d("BaseFragment", getClass().getSimpleName() + ": " + callback);
    }

    @Override
    public void onAttach(Context context)
    {
        logLifecycle("onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        logLifecycle("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        logLifecycle("onCreateView");
        // Inflated without a parent, so the view is not attached here and the root element's
        // layout params are not resolved against the container; the framework attaches the
        // returned view.
        rootView = inflater.inflate(getLayoutId(), null);
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        logLifecycle("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        logLifecycle("onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        logLifecycle("onDetach");
        super.onDetach();
    }

    @Override
    public void onPause()
    {
        logLifecycle("onPause");
        super.onPause();
    }

    @Override
    public void onResume()
    {
        logLifecycle("onResume");
        super.onResume();
    }

    @Override
    public void onStart()
    {
        logLifecycle("onStart");
        super.onStart();
    }

    @Override
    public void onStop()
    {
        logLifecycle("onStop");
        super.onStop();
    }
}

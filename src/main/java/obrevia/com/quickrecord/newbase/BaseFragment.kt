/*
 * Sets up each new-generation fragment in two steps. onCreateView inflates the binding tied to the
 * view's lifecycle. onViewCreated then builds the view model, sends its showDialog to the host
 * activity's loading dialog, and calls initView and onObserve in that order. The view model class
 * is read from the subclass's first type argument, so viewModel cannot be used before
 * onViewCreated.
 */
package obrevia.com.quickrecord.newbase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/**
 * Base of the new generation's fragments. With isShare() true the VM comes from the host
 * activity, so sibling fragments share one instance.
 */
abstract class BaseFragment<VM : BaseViewModel, B : ViewDataBinding> : obrevia.com.quickrecord.base.BaseFragment() {
    lateinit var binding: B
    lateinit var viewModel: VM
    lateinit var mActivity: BaseActivity<*, *>

    abstract fun layoutId(): Int

    open fun isShare(): Boolean = false

    open fun initView(savedInstanceState: Bundle?) {}

    open fun onObserve() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // The view's lifecycle, not the fragment's, so bound LiveData stops updating once the view
        // is destroyed while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException when the host is not a new-generation BaseActivity.
        mActivity = requireActivity() as BaseActivity<*, *>
        val cls = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        val provider = if (isShare()) ViewModelProvider(requireActivity(), XViewModelFactory())
        else ViewModelProvider(this, XViewModelFactory())
        viewModel = provider.get(cls)
        // Uses the host's one dialog, so requests from the fragment and from the activity show the
        // same dialog.
        viewModel.showDialog.observe(viewLifecycleOwner) {
            if (it) mActivity.showLoading() else mActivity.dismissLoading()
        }
        initView(savedInstanceState)
        onObserve()
    }
}

package obrevia.com.quickrecord.newbase

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import java.lang.reflect.ParameterizedType

/**
 * Base of the new generation's fragments. With isShare() true the VM comes from the host
 * activity, so sibling fragments share one instance.
 */
abstract class BaseFragment<VM : BaseViewModel, B : ViewDataBinding> : Fragment() {
    lateinit var binding: B
    lateinit var viewModel: VM
    lateinit var mActivity: BaseActivity<*, *>

    abstract fun layoutId(): Int

    open fun isShare(): Boolean = false

    open fun initView(savedInstanceState: Bundle?) {}

    open fun onObserve() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = requireActivity() as BaseActivity<*, *>
        val cls = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        val provider = if (isShare()) ViewModelProvider(requireActivity(), XViewModelFactory())
        else ViewModelProvider(this, XViewModelFactory())
        viewModel = provider.get(cls)
        viewModel.showDialog.observe(viewLifecycleOwner) {
            if (it) mActivity.showLoading() else mActivity.dismissLoading()
        }
        initView(savedInstanceState)
        onObserve()
    }

    /**
     * Opens appId's page in the app market, or tells the user none is installed.
     */
    fun startMarket(activity: Activity, appId: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (activity.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
            activity.startActivity(intent)
        } else {
            ToastUtils.showLong("无法打开应用市场")
        }
    }
}

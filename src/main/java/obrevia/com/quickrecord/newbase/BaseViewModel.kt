package obrevia.com.quickrecord.newbase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import obrevia.com.quickrecord.bean.BaseRes

/**
 * Runs server calls in viewModelScope; the host screen shows a loading dialog while showDialog is
 * true and closes itself on finishActivity unless it observes that event itself.
 */
open class BaseViewModel : ViewModel() {
    val finishActivity = SingleLiveEvent<Any>()
    val showDialog = MutableLiveData<Boolean>()

    /**
     * viewModelScope runs on the main thread and is cancelled when the VM is cleared.
     */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { block() }

    fun <T> launchOnlyResult(call: suspend CoroutineScope.() -> BaseRes<out T>, success: (T) -> Unit) =
        launchOnlyResult(call, success, true)

    /**
     * success runs only when the server answers with code 0; another code shows the server's
     * message, a failed call a network error.
     */
    fun <T> launchOnlyResult(
        call: suspend CoroutineScope.() -> BaseRes<out T>,
        success: (T) -> Unit,
        isShowDialog: Boolean
    ) = launchRequest(isShowDialog) {
        // Only the call runs on IO; success and the toast run back on the main thread.
        val res = withContext(Dispatchers.IO) { call() }
        if (res.code == SUCCESS_CODE) success(res.data) else ToastUtils.showShort(res.msg)
    }

    /**
     * For answers of any type; one that is a BaseRes still needs code 0 to reach success.
     */
    fun <T> launchOnlyResult1(block: suspend CoroutineScope.() -> T, success: (T) -> Unit) = launchRequest(true) {
        val res = withContext(Dispatchers.IO) { block() }
        // An answer that is not a BaseRes always reaches success.
        if (res is BaseRes<*> && res.code != SUCCESS_CODE) ToastUtils.showShort(res.msg) else success(res)
    }

    private fun launchRequest(isShowDialog: Boolean, block: suspend CoroutineScope.() -> Unit) = launchUI {
        // Set from the main thread, as setValue requires.
        if (isShowDialog) showDialog.value = true
        try {
            block()
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled request stops quietly instead of showing the network
            // error toast.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("网络请求错误")
        } finally {
            // Runs on success, failure and cancellation, so the dialog never stays up after the
            // request ends.
            if (isShowDialog) showDialog.value = false
        }
    }

    companion object {
        const val SUCCESS_CODE = 0
    }
}

/*
 * Checks which outcomes of launchOnlyResult and launchOnlyResult1 reach the success callback. It
 * also checks that SingleLiveEvent gives each value to one observer and none to a late one. Each
 * launch returns a Job that await pumps on the main looper before the next one starts.
 */
package obrevia.com.quickrecord.newbase

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.Job
import obrevia.com.quickrecord.bean.BaseRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException

/** launchOnlyResult's branches and the single delivery of SingleLiveEvent, as the VMs use them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseViewModelTest {
    /**
     * Pumps the main looper until the job is done, for at most 5 s. A timeout just returns and
     * leaves the failure to the assertions.
     */
    private fun Job.await() {
        val until = System.currentTimeMillis() + 5_000
        while (!isCompleted && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun successRunsOnlyForCodeZero() {
        val vm = BaseViewModel()
        val got = mutableListOf<String>()
        vm.launchOnlyResult({ BaseRes(0, "ok", "ledger-1") }) { got.add(it) }.await()
        vm.launchOnlyResult({ BaseRes(401, "请先登录", "x") }, { got.add(it) }, isShowDialog = false).await()
        vm.launchOnlyResult<String>({ throw IOException("offline") }) { got.add(it) }.await()
        vm.launchOnlyResult1({ BaseRes(500, "error", "y") }) { got.add(it.data) }.await()
        vm.launchOnlyResult1({ "plain answer" }) { got.add(it) }.await()
        // Only the code 0 answer and the plain, non-BaseRes value are delivered. The 401 and 500
        // answers and the exception are not.
        assertEquals(listOf("ledger-1", "plain answer"), got)
        // The dialog flag is back to false once all launches end.
        assertFalse(vm.showDialog.value!!)
    }

    private class Owner : LifecycleOwner {
        /**
         * RESUMED makes each observer active as soon as it is added.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun singleLiveEventDeliversEachValueOnceAndDoesNotReplay() {
        val event = SingleLiveEvent<String>()
        val first = mutableListOf<String?>()
        val late = mutableListOf<String?>()
        event.observe(Owner()) { first.add(it) }
        event.value = "a"
        event.observe(Owner()) { late.add(it) }
        event.call()
        assertEquals(listOf("a", null), first)
        // The second observer gets neither the earlier "a" nor the null sent by call().
        assertEquals(emptyList<String?>(), late)
    }
}

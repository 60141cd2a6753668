/*
 * Creates each requested ViewModel by reflection through its public no-argument constructor, so
 * ViewModels that need constructor arguments cannot be built here.
 */
package obrevia.com.quickrecord.newbase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class XViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return modelClass.newInstance();
    }
}

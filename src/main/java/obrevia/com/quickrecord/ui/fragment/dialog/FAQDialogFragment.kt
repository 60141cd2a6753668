/*
 * Fills a bottom sheet with FAQ entries from a string array, marks each entry as a question or an
 * answer, and hands them to an expandable adapter.
 */
package obrevia.com.quickrecord.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import obrevia.com.quickrecord.R
import obrevia.com.quickrecord.adapter.FAQExpandableAdapter
import obrevia.com.quickrecord.bean.FAQQuickMultipleEntity

/**
 * 常见问题面板：R.array.views_faq 中问题、答案依次成对排列。
 */
class FAQDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_faq, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Even indexes are questions and odd ones their answers: index 0 is a question, 1 its
        // answer, 2 the next question. An array of odd length ends with a question that has no
        // answer.
        val items = resources.getStringArray(R.array.views_faq).mapIndexed { i, text ->
            FAQQuickMultipleEntity(if (i % 2 == 0) FAQQuickMultipleEntity.QUESTION else FAQQuickMultipleEntity.ANSWER, text)
        }
        view.findViewById<RecyclerView>(R.id.rv_faq).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = FAQExpandableAdapter(items)
        }
    }
}

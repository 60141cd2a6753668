/*
 * Builds a two-level list of day header rows, record rows and "add" rows, sending each node to a
 * row provider by its runtime class. getItemType's numbers must equal each provider's
 * getItemViewType: FirstProvider 1, AddEmptyProvider 3, AddRecordProvider 4.
 * EXPAND_COLLAPSE_PAYLOAD is shared with FirstProvider so that expanding or collapsing a day
 * redraws only its arrow.
 */
package obrevia.com.quickrecord.adapter.record;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import obrevia.com.quickrecord.adapter.record.provider.AddEmptyProvider;
import obrevia.com.quickrecord.adapter.record.provider.AddRecordProvider;
import obrevia.com.quickrecord.adapter.record.provider.FirstProvider;
import obrevia.com.quickrecord.adapter.record.provider.RecordProvider;
import obrevia.com.quickrecord.bean.tree.AddEmptyNode;
import obrevia.com.quickrecord.bean.tree.AddNode;
import obrevia.com.quickrecord.bean.tree.FirstNode;
import obrevia.com.quickrecord.greendao.entity.ProductRecord;

import java.util.List;

public class NodeTreeAdapter extends BaseNodeAdapter {

    /**
     * FirstProvider passes this to expandOrCollapse and checks for it in its payload convert, so
     * both ends must use this one constant.
     */
    public static final int EXPAND_COLLAPSE_PAYLOAD = 110;

    public NodeTreeAdapter() {
        super();
        addNodeProvider(new FirstProvider());
        addNodeProvider(new RecordProvider());
        addNodeProvider(new AddRecordProvider());
        addNodeProvider(new AddEmptyProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        // Each returned number selects the provider whose getItemViewType returns the same value;
        // changing one side alone breaks routing.
        if (node instanceof FirstNode) {
            return 1;
        }  else if (node instanceof ProductRecord) {
            return 2;
        }
        else if (node instanceof AddEmptyNode) {
            return 3;
        }else if (node instanceof AddNode) {
            return 4;
        }
        // A node of any other class gets -1, which no provider shown here declares.
        return -1;
    }

}

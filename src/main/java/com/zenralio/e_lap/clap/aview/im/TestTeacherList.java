/*
 * Shows a pinned-header expandable list of teachers in three level groups, taken from a
 * ClapTeacherList passed as the TestTeacherList intent extra. initData builds one child list per
 * level, in the same order as the group titles. GroupClickListener keeps at most one group open at
 * a time.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.PinnedHeaderExpandableAdapter;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherList;
import com.zenralio.e_lap.clap.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class TestTeacherList extends Activity {
    private PinnedHeaderExpandableListView explistview;
    private PinnedHeaderExpandableAdapter adapter;
    private int expandFlag = -1;
    private ArrayList<List<ClapTeacher>> lists;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        initView();
        initData();
    }

    private void initView() {
        explistview = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
    }

    private void initData() {
        // Precondition: the extra must be present, since its nested fields are read right away.
        ClapTeacherList data = (ClapTeacherList) getIntent().getSerializableExtra("TestTeacherList");
        lists = new ArrayList<>();
        // This order must match groupTitles: group 0 is shown under the first title, group 1 under
        // the second and group 2 under the third.
        lists.add(data.teacher.teacher);
        lists.add(data.two_level_teacher.teacher);
        lists.add(data.three_level_teacher.teacher);

        //这块的数据是假数据
        String groupTitles[] = {"低级", "中级", "高级"};

        // Inflating with the list as parent but without attaching gives the header proper layout
        // params without adding it as a child.
        explistview.setHeaderView(getLayoutInflater().inflate(R.layout.group_head, explistview, false));
        // 为列表绑定数据源
        adapter = new PinnedHeaderExpandableAdapter(lists, groupTitles, TestTeacherList.this.getApplicationContext(), explistview,
                null);
        explistview.setAdapter(adapter);
        explistview.setOnGroupClickListener(new GroupClickListener());
    }
    class GroupClickListener implements ExpandableListView.OnGroupClickListener {
        public boolean onGroupClick(ExpandableListView parent, View v,
        int groupPosition, long id) {
            // expandFlag holds the index of the open group, or -1 when none is open. Trace: a
            // click on group 0 opens it (flag 0); a click on group 2 closes 0 and opens 2 (flag
            // 2); a second click on 2 closes it (flag -1).
            if (expandFlag == -1) {
                // 展开被选的group

                explistview.expandGroup(groupPosition);
                // 设置被选中的group置于顶端
                explistview.setSelectedGroup(groupPosition);
                expandFlag = groupPosition;
            } else if (expandFlag == groupPosition) {
                explistview.collapseGroup(expandFlag);
                expandFlag = -1;
            } else {
                explistview.collapseGroup(expandFlag);
                explistview.expandGroup(groupPosition);
                // 设置被选中的group置于顶端
                explistview.setSelectedGroup(groupPosition);
                expandFlag = groupPosition;
            }
            // Returning true marks the click as handled, so ExpandableListView skips its own
            // toggle, which would otherwise undo the expand or collapse done above.
            return true;
        }
    }

}

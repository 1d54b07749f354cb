/*
 * Shows a three-column grid of meditation items passed in through the fragment arguments, and
 * posts the tapped item on the event bus. newInstance stores the list in a Bundle. onViewCreated
 * builds the layout manager, the item adapter and its strategy, then calls bindData to read the
 * list back, so both lateinit fields must be set before bindData runs. The recommend-view callback
 * has an empty body here.
 */
package app.meditation.recommend.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.MvpFragment
import app.event.EventBusHelper
import app.meditation.recommend.contract.MeditationContract
import app.meditation.index.MeditationIndexPresenter
import app.consult.adapter.MeditationItemAdapter
import app.ui.recycler.decor.AdapterDataUtils
import app.adapter.FasterAdapter
import com.quanevan.meditation.R
import com.quanevan.meditation.module.meditation.bean.MeditationBase
import com.quanevan.meditation.module.meditation.bean.MeditationItem

class MeditationListFragment : MvpFragment<MeditationIndexPresenter>(),
        MeditationContract.RecommendView, FasterAdapter.OnItemClickListener {

    /**
     * Assigned in onViewCreated, so reading either field before that throws.
     */
    private lateinit var strategy: MeditationItemAdapter
    private lateinit var adapter: FasterAdapter<MeditationItem>

    companion object {
        private const val STATUS_KEY = "status"

        @JvmStatic
        fun newInstance(subjects: ArrayList<MeditationItem>): MeditationListFragment {
            val args = Bundle()
            args.putParcelableArrayList(STATUS_KEY, subjects)
            val fragment = MeditationListFragment()
            fragment.arguments = args

            return fragment
        }
    }

    private fun bindData() {
        // Both non-null assertions throw if the fragment was created without newInstance or has no
        // list stored under the key.
        val meditationItemList = arguments!!.getParcelableArrayList<MeditationItem>(STATUS_KEY)!!
        AdapterDataUtils.setListData<MeditationItem>(meditationItemList, strategy, adapter)
    }

    override fun onItemClick(fasterAdapter: FasterAdapter<*>?, view: View?, i: Int) {
        // Position i indexes the adapter's current data, so the posted item is the one shown at
        // that cell.
        EventBusHelper.postEvent("meditation_extra", adapter.getItem(i))
    }

    override fun showRecommendList(dataList: List<MeditationBase>, recommendData: MeditationItem?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycler_content).setHasFixedSize(true)
        // Span count 3: a list of seven items fills two full rows and one cell of a third.
        val gridLayoutManager = GridLayoutManager(activity, 3)
        requireView().findViewById<RecyclerView>(R.id.recycler_content).layoutManager = gridLayoutManager
        strategy = MeditationItemAdapter()
        adapter = FasterAdapter.Builder<MeditationItem>()
                .setOnItemClickListener(this)
                .build()
        requireView().findViewById<RecyclerView>(R.id.recycler_content).adapter = adapter
        this.bindData()
    }

    override fun getLayoutId(): Int {
        return R.layout.common_recyclerview
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Drives a group screen: it follows a group, keeps the group key, and pages through the member
 * list from the server, handing results to GroupContract.GroupView. Both member loads first turn
 * the stored key into a numeric id through resolveCachedGroupId, which calls getGroupInfo once and
 * then reuses the cached id, and only then request one page of getGroupUserList. quitGroup resets
 * pageNumber to 1 and splits the first page into a first member, managers and normal members,
 * while refreshGroup fetches whatever page comes next; each success advances pageNumber.
 * loadMembers must run before either load so the lookup has a key, and a successful follow makes
 * detach ask for fresh user data.
 */
package app.chat.call;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.GroupDataBean;
import com.quanevan.meditation.module.bean.GroupMemberBean;
import com.quanevan.meditation.module.bean.ResponseCompat;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.network.exception.ApiException2;
import app.chat.contract.GroupContract;
import app.event.EventBusHelper;
import app.event.model.UserFollowSwitch;
import app.rxbinding.IoMainTransformer;
import app.util.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMembersPresenter extends GroupContract.GroupPresenter {

    /**
     * Group key as passed to loadMembers; it is sent as groupId to getGroupInfo while no numeric
     * id is cached yet.
     */
    private String groupId;
    /**
     * Numeric id returned by getGroupInfo, with -1 meaning not fetched yet; volatile so a write
     * made inside the Rx chain is visible to later calls.
     */
    private volatile int cachedGroupId = -1;
    /**
     * Next page to request: quitGroup resets it to 1 and each successful load adds one, so once
     * the first page arrives refreshGroup asks for page 2.
     */
    private int pageNumber = 1;
    /**
     * Set only when a follow succeeds, so detach knows whether to request refreshed user data.
     */
    private boolean followChanged;

    /**
     * Follows the group by sending its id as qingshuoNos to addFollow, with a loading dialog shown
     * until onFinish hides it; bindUntilDestroy ties the request to the view's lifetime.
     */
    @Override
    public void loadGroup(long groupId) {
        view.showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("qingshuoNos", groupId);
        ApiServices.getApi()
                .addFollow(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(view.bindUntilDestroy())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        ((GroupContract.GroupView) view).hideLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String msg) {
                        // Records the change for detach, then posts user_follow_switch with the
                        // group id and follow set to true.
                        followChanged = true;
                        UserFollowSwitch switchApi = new UserFollowSwitch();
                        switchApi.setUserId(groupId);
                        switchApi.setFollow(true);
                        EventBusHelper.postEvent("user_follow_switch", switchApi);
                    }
                });
    }

    /**
     * Makes no request; it only stores the key that resolveCachedGroupId sends when the numeric id
     * is not cached.
     */
    @Override
    public void loadMembers(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void detach() {
        // The parent detach runs first, and request_user_data is posted only when a follow
        // succeeded while this presenter was attached.
        super.detach();
        if (followChanged) {
            EventBusHelper.postEmptyEvent("request_user_data");
        }
    }

    @Override
    public void refreshGroup() {
        // pageNumber is read inside apply, once the id is known, not at the moment refreshGroup is
        // called; here the id goes out under the key id.
        resolveCachedGroupId().flatMap(new Function<Integer, ObservableSource<ResponseCompat<GroupMemberBean>>>() {
            @Override
            public ObservableSource<ResponseCompat<GroupMemberBean>> apply(@NonNull Integer id) throws Exception {
                Map<String, Object> params = new HashMap<>();
                params.put("pageNumber", pageNumber);
                params.put("id", id);
                return ApiServices.getApi().getGroupUserList(params, App.token, App.headToken);
            }
        }).compose(new IoMainTransformer<>()).compose(createResult()).subscribe(new ResponseCompatObserver<GroupMemberBean>() {
            @Override
            public void onFailure(Throwable error, String msg) {
                ((GroupContract.GroupView) view).onGroupError(error);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(GroupMemberBean result, String msg) {
                // Advances only on success, so a page that failed is requested again on the next
                // refresh.
                pageNumber++;
                ((GroupContract.GroupView) view).showGroupMembers(result.getMemberList());
            }
        });
    }

    @Override
    public void quitGroup() {
        // The view is notified before any request starts, and pageNumber is reset so this load
        // always fetches the first page.
        view.onGroupLoaded();
        pageNumber = 1;
        // Same lookup as refreshGroup, but the id goes out under the key groupId and failures
        // reach onMemberError.
        resolveCachedGroupId().flatMap(new Function<Integer, ObservableSource<ResponseCompat<GroupMemberBean>>>() {
            @Override
            public ObservableSource<ResponseCompat<GroupMemberBean>> apply(@NonNull Integer id) throws Exception {
                Map<String, Object> params = new HashMap<>();
                params.put("pageNumber", pageNumber);
                params.put("groupId", id);
                return ApiServices.getApi().getGroupUserList(params, App.token, App.headToken);
            }
        }).compose(new IoMainTransformer<>())
                .compose(createResult()).subscribe(new ResponseCompatObserver<GroupMemberBean>() {
            @Override
            public void onFailure(Throwable error, String msg) {
                ((GroupContract.GroupView) view).onMemberError(error);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(GroupMemberBean result, String msg) {
                //显示成员信息
                pageNumber++;
                // Both lists start empty, so the view receives empty lists rather than null when
                // the checks below do not pass.
                List<GroupMemberBean.GroupMember> managers = new ArrayList<>();
                List<GroupMemberBean.GroupMember> normals = new ArrayList<>();
                // Index 0 is passed separately, so managers take indices 1 to managerAmount-1 and
                // normals run from managerAmount to the end; with 5 members and managerAmount 3,
                // index 0 is the single member, 1 and 2 are managers, 3 and 4 are normals. Both
                // subList calls need managerAmount no larger than the list size.
                if (!EmptyUtils.isNullOrEmpty(result.getMemberList()) && result.getMemberList().size() > 1 && result.getManagerAmount() > 1) {
                    managers = result.getMemberList().subList(1, result.getManagerAmount());
                }
                if (!EmptyUtils.isNullOrEmpty(result.getMemberList()) && result.getNormalAmount() > 0) {
                    normals = result.getMemberList().subList(result.getManagerAmount(), result.getMemberList().size());
                }
                ((GroupContract.GroupView) view).showMemberDetail(EmptyUtils.isNullOrEmpty(result.getMemberList()) ? null : result.getMemberList().get(0), managers, normals);
            }
        });
    }

    // Looks up the numeric group id once and reuses it afterwards
    private Observable<Integer> resolveCachedGroupId() {
        // The cache is checked when this method is called, not when the returned Observable is
        // subscribed.
        if (cachedGroupId == -1) {
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", groupId);
            return ApiServices.getApi().getGroupInfo(params, App.token, App.headToken).flatMap(new Function<ResponseCompat<GroupDataBean>, ObservableSource<Integer>>() {
                @Override
                public ObservableSource<Integer> apply(@NonNull ResponseCompat<GroupDataBean> groupDataBeanResponseCompat) throws Exception {
                    if (groupDataBeanResponseCompat.isSuccess()) {
                        // Caching here lets later calls skip getGroupInfo; an unsuccessful
                        // response becomes an ApiException2 carrying the server message, which
                        // ends the chain before getGroupUserList is requested.
                        cachedGroupId = groupDataBeanResponseCompat.getData().getId();
                        return Observable.just(cachedGroupId);
                    }
                    return Observable.error(new ApiException2(groupDataBeanResponseCompat.getMsg()));
                }
            });
        }
        return Observable.just(cachedGroupId);
    }
}

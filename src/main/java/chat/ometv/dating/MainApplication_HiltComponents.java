/*
 * Dagger fills in these abstract classes. Each one exposes the builder of the next scope down as
 * an entry point, so Hilt's managers go from the singleton component to the activity-retained one,
 * then to the activity, fragment and view-with-fragment ones. The activity and fragment components
 * also hand out a view-model component builder and key set. A type gets its fields from the
 * component whose injector interfaces or inject methods name it.
 */
package chat.ometv.dating;

import java.util.Set;

import app.profile.postpopulate.PostPopulateProfileInjector;
import app.selectcountry.SelectCountryFragmentComponent;
import app.viewmodel.HiltFactoryProvider;
import app.viewmodel.HiltViewModelMapProvider;
import app.vip.VipFragmentInjector;
import com.jalneto.common.usersList.FollowerWrapperFragment_GeneratedInjector;
import com.jalneto.common.usersList.UsersListFragment;
import com.jalneto.common.usersList.folowers.UserFollowersFragment_GeneratedInjector;
import com.jalneto.login.LoginActivity_GeneratedInjector;
import com.jalneto.login.login.LoginFragment_GeneratedInjector;
import com.jalneto.socialNetwork.MainActivity_GeneratedInjector;
import com.jalneto.socialNetwork.favorites.FavoritesFragment_GeneratedInjector;
import com.jalneto.socialNetwork.messages.chatlist.ChatListFragment;
import com.jalneto.socialNetwork.messages.conversation.ConversationFragmentCompose_GeneratedInjector;
import com.jalneto.socialNetwork.messages.wrapper.MessageWrapperFragment;
import com.jalneto.socialNetwork.search.searchcities.SearchCityFragment_GeneratedInjector;
import com.jalneto.socialNetwork.userProfile.editProfile.EditProfileFragment_GeneratedInjector;
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment_GeneratedInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component types of the app's graph, one per Hilt scope, with the builders and entry points
 * through which Hilt's managers and the Hilt_* bases reach them. DaggerMainApplication_HiltComponents_SingletonC
 * implements them.
 */
public final class MainApplication_HiltComponents {
    /**
     * Only the nested types are used; the class itself is never instantiated.
     */
    private MainApplication_HiltComponents() {
    }

    /**
     * Root component: Hilt_MainApplication casts it to MainApplication_GeneratedInjector, and its
     * entry points let Hilt's managers build activity-retained and service components and read the
     * fragment context flag.
     */
    public abstract static class SingletonC implements SingletonComponent, GeneratedComponent,
            MainApplication_GeneratedInjector,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    }

    /**
     * Kept across an activity's configuration changes; its entry points yield the activity
     * component builder and the retained lifecycle.
     */
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        public interface Builder extends ActivityRetainedComponentBuilder {
            /**
             * No binding of this graph reads the saved-state holder, so it is not kept.
             */
            @Override
            default Builder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
                // Returning this keeps the builder chain intact, so the caller can go straight on
                // to build after passing the holder.
                return this;
            }
        }
    }

    /**
     * Injects LoginActivity and MainActivity, and fragment and view components are built from it;
     * its view model parts come through HiltFactoryProvider.
     */
    public abstract static class ActivityC implements ActivityComponent, GeneratedComponent,
            LoginActivity_GeneratedInjector, MainActivity_GeneratedInjector,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint,
            HiltFactoryProvider {

        public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

        /**
         * Class names of the view models this component's ViewModelComponentBuilder can build;
         * ViewModelFactoryBundle compares them with modelClass.name, and any class missing from
         * the set goes to the delegate factory instead.
         */
        public abstract Set<String> getViewModelKeys();

        public interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Each injector interface adds one fragment's inject method; a fragment not listed here or
     * below gets no fields from this component.
     */
    public abstract static class FragmentC implements FragmentComponent, GeneratedComponent,
            LoginFragment_GeneratedInjector, ConversationFragmentCompose_GeneratedInjector,
            EditProfileFragment_GeneratedInjector, PostPopulateProfileInjector,
            SearchCityFragment_GeneratedInjector, SelectCountryFragmentComponent,
            UserFollowersFragment_GeneratedInjector, UserProfileFragment_GeneratedInjector,
            vip.dialog.VipDialogComponent, FavoritesFragment_GeneratedInjector,
            FollowerWrapperFragment_GeneratedInjector, VipFragmentInjector,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
            HiltFactoryProvider {

        /**
         * These three fragments have their inject methods declared here directly rather than
         * through an injector interface.
         */
        public abstract void injectChatListFragment(ChatListFragment fragment);

        public abstract void injectMessageWrapperFragment(MessageWrapperFragment fragment);

        public abstract void injectUsersListFragment(UsersListFragment fragment);

        public interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Has no injector interfaces, so no view is injected from it.
     */
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        public interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * Gives the name-keyed view model providers through HiltViewModelMapProvider; a new one is
     * built from the activity's or fragment's ViewModelComponentBuilder.
     */
    public abstract static class ViewModelC implements ViewModelComponent, GeneratedComponent,
            HiltViewModelMapProvider {
        public interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * Child of the fragment component; like ViewC and ServiceC, it injects nothing.
     */
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        public interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
        public interface Builder extends ServiceComponentBuilder {
        }
    }
}

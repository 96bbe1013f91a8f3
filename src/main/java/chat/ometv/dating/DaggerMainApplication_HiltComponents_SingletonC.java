/*
 * Wires the app's dependency graph for Hilt. One application-wide component owns the shared
 * repositories, the Room database and the network client, and hands out child components for
 * retained activity state, activities, fragments, views, services and view models. A Builder
 * collects the modules and creates SingletonCImpl, whose initialize installs id-keyed
 * SwitchingProviders. Each child is made by a builder object that passes down references to its
 * ancestors, so any level can reach the singleton providers. Nothing is built until a provider's
 * get or an inject method runs; use cases are rebuilt on every call, while each singleton binding
 * is wrapped in DoubleCheckProvider.
 */
package chat.ometv.dating;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.room.Room;

import app.chat.ChatRoomsDao;
import chat.FavoritesDao;
import chat.FollowersDao;
import chat.FollowingsDao;
import app.chat.MessageDao;
import app.chat.SocialUsersDao;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import core.ActivityWrapper;
import core.PresentationModule;
import data.ApplicationProvider;
import data.DataModule;
import di.ApplicationContextModule;
import domain.DomainModule;
import app.favorites.AddFavoriteUseCase;
import app.favorites.CurrentUserFetcher;
import app.favorites.FavoritesLoader;
import app.favorites.RemoveFavoriteUseCase;
import app.favorites.SubscribeRelatedUsersUseCase;
import app.favorites.SubscribeToFavoritesUseCase;
import app.favorites.SubscribeToUserUseCase;
import app.favorites.UpdateUserUseCase;
import javax.inject.Provider;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import app.network.UserApi;
import app.profile.postpopulate.PostPopulateProfileFragment;
import providers.DoubleCheckProvider;
import repository.ChatRoomRepository;
import repository.FavoritesRepository;
import repository.FirebaseMessagingRepository;
import repository.FollowersRepository;
import repository.FollowingsRepository;
import repository.MessageRepository;
import repository.PremiumRepository;
import repository.SocketMessagesRepository;
import repository.UserRepository;
import app.selectcountry.SelectCountryFragment;
import app.data2.UserCacheWriter;
import app.data2.ConversationDaoAdapter;
import app.data2.FcmDeviceStore;
import app.data2.FollowersDaoAdapter;
import app.data2.SettingsDaoAdapter;
import app.data2.MessageRoomRepository;
import app.data2.UserStateHolder;
import app.data2.UserRoomRepository;
import app.data2.ChatSocketClient;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import app.viewmodel.HiltInternalFactoryFactory;
import vip.dialog.VipDialogFragment;

import com.billing.BillingHelper;
import com.bumptech.glide.d;
import com.data.db.AppDatabase;
import com.jalneto.common.usersList.FollowerWrapperFragment;
import com.jalneto.common.usersList.FollowerWrapperFragment_MembersInjector;
import com.jalneto.common.usersList.UsersListFragment;
import com.jalneto.common.usersList.UsersListFragment_MembersInjector;
import com.jalneto.common.usersList.folowers.UserFollowersFragment;
import com.jalneto.common.usersList.folowers.UserFollowingViewModel;
import com.jalneto.common.usersList.folowers.UserFollowingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalneto.common.usersList.usecases.ClearCacheUseCase;
import com.jalneto.common.usersList.usecases.DownloadFollowersUseCase;
import com.jalneto.common.usersList.usecases.DownloadFollowingsUseCase;
import com.jalneto.common.usersList.usecases.ToggleFavouritesUseCase;
import com.jalneto.common.usersList.usecases.ToggleFollowUseCase;
import com.jalneto.common.usersList.usecases.ToggleUserBlockUseCase;
import com.jalneto.login.LoginActivity;
import com.jalneto.login.login.LoginFragment;
import com.jalneto.login.login.LoginFragment_MembersInjector;
import com.jalneto.socialNetwork.MainActivity;
import com.jalneto.socialNetwork.MainActivity_MembersInjector;
import com.jalneto.socialNetwork.activity.NewMainViewModel;
import com.jalneto.socialNetwork.activity.NewMainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalneto.socialNetwork.activity.RestoreDataUseCase;
import com.jalneto.socialNetwork.activity.SubscribeFirebaseTokenUpdateUseCase;
import com.jalneto.socialNetwork.favorites.FavoritesFragment;
import com.jalneto.socialNetwork.favorites.FavoritesFragment_MembersInjector;
import com.jalneto.socialNetwork.messages.chatlist.ChatListFragment;
import com.jalneto.socialNetwork.messages.chatlist.ChatListViewModel;
import com.jalneto.socialNetwork.messages.chatlist.ChatListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalneto.socialNetwork.messages.chatlist.usecase.AddChatUseCase;
import com.jalneto.socialNetwork.messages.chatlist.usecase.DeleteChatUseCase;
import com.jalneto.socialNetwork.messages.chatlist.usecase.DownloadChatListUseCase;
import com.jalneto.socialNetwork.messages.chatlist.usecase.DownloadChatUseCase;
import com.jalneto.socialNetwork.messages.chatlist.usecase.SubscribeToChatRoomsUseCase;
import com.jalneto.socialNetwork.messages.conversation.ConversationFragmentCompose;
import com.jalneto.socialNetwork.messages.conversation.ConversationViewModel;
import com.jalneto.socialNetwork.messages.conversation.ConversationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalneto.socialNetwork.messages.conversation.usecase.BlockUserUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.ConversationReportAbuseUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.ConversationReportMessageUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.DeleteMessageUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.DeleteOutlimitMessagesUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.DownloadMessagesUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.GetConversationStateUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.GetMessagesUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.GetSocialUserDataUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.MarkMessagesReadUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.SendMessageUseCase;
import com.jalneto.socialNetwork.messages.conversation.usecase.UpdateChatStateUseCase;
import com.jalneto.socialNetwork.messages.wrapper.MessageWrapperFragment;
import com.jalneto.socialNetwork.messages.wrapper.MessageWrapperViewModel;
import com.jalneto.socialNetwork.messages.wrapper.MessageWrapperViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalneto.socialNetwork.search.SearchCallabackViewModel;
import com.jalneto.socialNetwork.search.SearchCallabackViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalneto.socialNetwork.search.searchcities.GetRecentCitiesUseCase;
import com.jalneto.socialNetwork.search.searchcities.SearchCityFragment;
import com.jalneto.socialNetwork.search.searchcities.SearchCitySaveRecentUseCase;
import com.jalneto.socialNetwork.search.searchcities.SearchCityUseCase;
import com.jalneto.socialNetwork.search.searchcities.SearchCityViewModel;
import com.jalneto.socialNetwork.search.searchcities.SearchCityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalneto.socialNetwork.userProfile.editProfile.EditProfileFragment;
import com.jalneto.socialNetwork.userProfile.editProfile.EditProfileFragment_MembersInjector;
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment;
import com.jalneto.socialNetwork.userProfile.userProfile.UserProfileFragment_MembersInjector;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.valrebex.ui.postpopulateprofile.PostPopulateViewModel;
import com.valrebex.ui.selectcountry.SelectCountryVideModel;
import com.valrebex.ui.vip.dialog.VipDialogViewModel;
import com.valrebex.ui.vip.fragment.VipViewModel;
import com.utils.SharedPreferencesManager;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Holds no state of its own. The private constructor leaves the static builder method as the only
 * way in, and the nested classes carry the components and their builders.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
   private DaggerMainApplication_HiltComponents_SingletonC() {
   }

   /**
    * Returns a fresh Builder on each call; builders are never reused or shared.
    */
   public static DaggerMainApplication_HiltComponents_SingletonC.Builder builder() {
      return new DaggerMainApplication_HiltComponents_SingletonC.Builder();
   }

   /**
    * Collects the three modules that SingletonCImpl needs. Setters may be called in any order, but
    * all of them must come before build.
    */
   public static final class Builder {
      /**
       * Has no default; build relies on it being set, unlike dataModule and presentationModule.
       */
      private ApplicationContextModule applicationContextModule;
      private DataModule dataModule;
      private PresentationModule presentationModule;

      private Builder() {
      }

      /**
       * Objects.requireNonNull throws NullPointerException on a null module, so a null can never
       * be stored here by this setter.
       */
      public DaggerMainApplication_HiltComponents_SingletonC.Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
         Objects.requireNonNull(applicationContextModule);
         this.applicationContextModule = applicationContextModule;
         return this;
      }

      /**
       * Call only after applicationContextModule has been supplied. The data and presentation
       * modules are replaced by new instances only when the caller left them null, so a module
       * passed in earlier is kept.
       */
      public MainApplication_HiltComponents.SingletonC build() {
         d.k(this.applicationContextModule, ApplicationContextModule.class);
         if (this.dataModule == null) {
            this.dataModule = new DataModule();
         }

         if (this.presentationModule == null) {
            this.presentationModule = new PresentationModule();
         }

         // Every build creates a separate SingletonCImpl with its own provider objects, so two
         // builds do not share the database or repositories those providers create.
         return new DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl(this.applicationContextModule, this.dataModule, this.presentationModule);
      }

      /**
       * Optional override; if it is never called, build creates a DataModule with the no-argument
       * constructor.
       */
      public DaggerMainApplication_HiltComponents_SingletonC.Builder dataModule(DataModule dataModule) {
         Objects.requireNonNull(dataModule);
         this.dataModule = dataModule;
         return this;
      }

      /**
       * Accepts no module: the body throws NullPointerException for any argument, null or not, so
       * callers must not invoke it.
       */
      @Deprecated
      public DaggerMainApplication_HiltComponents_SingletonC.Builder domainModule(DomainModule domainModule) {
         throw new NullPointerException();
      }

      /**
       * Behaves like domainModule: every call throws NullPointerException whatever is passed.
       */
      @Deprecated
      public DaggerMainApplication_HiltComponents_SingletonC.Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule fragmentGetContextFixModule) {
         throw new NullPointerException();
      }

      /**
       * Optional override; if it is never called, build falls back to a new PresentationModule.
       */
      public DaggerMainApplication_HiltComponents_SingletonC.Builder presentationModule(PresentationModule presentationModule) {
         Objects.requireNonNull(presentationModule);
         this.presentationModule = presentationModule;
         return this;
      }
   }

   /**
    * Activity-level component. It keeps references to the retained and singleton components so
    * that its injectors and child builders can reach the singleton providers.
    */
   public static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;
      /**
       * Self reference handed to the fragment and view builders, which need the enclosing activity
       * component.
       */
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl = this;
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

      /**
       * The body is empty, so a LoginActivity receives no injected members from this component.
       */
      @Override
      public void injectLoginActivity(LoginActivity activity) {
      }

      /**
       * Delegates to injectMainActivity2, which does the field assignments.
       */
      @Override
      public void injectMainActivity(MainActivity activity) {
         this.injectMainActivity2(activity);
      }

      /**
       * Builds a new RestoreDataUseCase on each call, around the singleton
       * SharedPreferencesManager.
       */
      private RestoreDataUseCase restoreDataUseCase() {
         return new RestoreDataUseCase((SharedPreferencesManager)this.singletonCImpl.provideSharedPreferencesManagerProvider.get());
      }

      /**
       * Each call returns a new use case wrapping the messaging repository singleton; in this
       * component, SingletonCImpl case 7 builds that singleton as an FcmDeviceStore.
       */
      private SubscribeFirebaseTokenUpdateUseCase subscribeFirebaseTokenUpdateUseCase() {
         return new SubscribeFirebaseTokenUpdateUseCase((FirebaseMessagingRepository)this.singletonCImpl.provideFirebaseMessagingRepositoryProvider.get());
      }

      /**
       * Shared with FragmentCImpl: FollowerWrapperFragment and UserProfileFragment both call this
       * method through activityCImpl, and each call creates a new instance.
       */
      private SubscribeToUserUseCase subscribeToUserUseCase() {
         return new SubscribeToUserUseCase((UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get());
      }

      /**
       * Sets seven members in a fixed order. The first line resolves the socket client, which in
       * turn builds the user and message repositories and so may open the database. Use case
       * members are new objects, while repositories and wrappers come from the singleton
       * providers.
       */
      @CanIgnoreReturnValue
      private MainActivity injectMainActivity2(MainActivity activity) {
         MainActivity_MembersInjector.injectSocketMessagesRepository(activity, (SocketMessagesRepository)this.singletonCImpl.provideSocketMessagesRepositoryProvider.get());
         MainActivity_MembersInjector.injectActivityWrapper(activity, (ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get());
         MainActivity_MembersInjector.injectMessageRepository(activity, (MessageRepository)this.singletonCImpl.provideMessageRepositoryProvider.get());
         MainActivity_MembersInjector.injectSubscribeFirebaseUseCase(activity, this.subscribeFirebaseTokenUpdateUseCase());
         MainActivity_MembersInjector.injectRestoreDataUseCase(activity, this.restoreDataUseCase());
         MainActivity_MembersInjector.injectSharedPreferencesManager(activity, (SharedPreferencesManager)this.singletonCImpl.provideSharedPreferencesManagerProvider.get());
         MainActivity_MembersInjector.injectSubscribeToUserUseCase(activity, this.subscribeToUserUseCase());
         return activity;
      }

      /**
       * Each call returns a new FragmentCBuilder tied to this activity. The caller must still
       * supply a fragment before build.
       */
      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
         return new DaggerMainApplication_HiltComponents_SingletonC.FragmentCBuilder(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl);
      }

      /**
       * Builds a new factory on each call, pairing this activity's view model key set with a view
       * model builder rooted at the retained component. FragmentCImpl reuses this method, so
       * fragments see the same keys.
       */
      @Override
      public HiltInternalFactoryFactory getHiltInternalFactoryFactory() {
         return new HiltInternalFactoryFactory(this.getViewModelKeys(), new DaggerMainApplication_HiltComponents_SingletonC.ViewModelCBuilder(this.singletonCImpl, this.activityRetainedCImpl));
      }

      /**
       * Returns a new builder every time; it still needs a SavedStateHandle and a
       * ViewModelLifecycle before build.
       */
      @Override
      public ViewModelComponentBuilder getViewModelComponentBuilder() {
         return new DaggerMainApplication_HiltComponents_SingletonC.ViewModelCBuilder(this.singletonCImpl, this.activityRetainedCImpl);
      }

      /**
       * Lists eleven view model class names, four of them as literal strings. These must stay in
       * step with the keys of getHiltViewModelMap, so add or remove a view model in both places.
       * ImmutableSet.of silently drops duplicate names.
       */
      @Override
      public Set<String> getViewModelKeys() {
         return ImmutableSet.of(ChatListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConversationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MessageWrapperViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NewMainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), "com.valrebex.ui.postpopulateprofile.PostPopulateViewModel", SearchCallabackViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SearchCityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), "com.valrebex.ui.selectcountry.SelectCountryVideModel", UserFollowingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), "com.valrebex.ui.vip.dialog.VipDialogViewModel", "com.valrebex.ui.vip.fragment.VipViewModel");
      }

      /**
       * New ViewCBuilder per call; a View must be set before build.
       */
      @Override
      public ViewComponentBuilder viewComponentBuilder() {
         return new DaggerMainApplication_HiltComponents_SingletonC.ViewCBuilder(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl);
      }

      /**
       * Only the singleton and retained components are stored; the activity argument is not kept
       * in a field.
       */
      private ActivityCImpl(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
         this.singletonCImpl = singletonCImpl;
         this.activityRetainedCImpl = activityRetainedCImpl;
      }
   }

   /**
    * Component for state retained across activity recreation. Its one binding is the retained
    * lifecycle, and it is the parent that every ActivityCImpl and ViewModelCImpl builder receives.
    */
   public static final class ActivityRetainedCImpl extends MainApplication_HiltComponents.ActivityRetainedC {
      /**
       * Assigned in initialize, which the constructor calls, so it is non-null before any caller
       * can use this component.
       */
      private Provider provideActivityRetainedLifecycleProvider;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl = this;
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

      /**
       * Each call creates a new ActivityCBuilder sharing this retained component and the
       * singleton.
       */
      @Override
      public ActivityComponentBuilder activityComponentBuilder() {
         return new DaggerMainApplication_HiltComponents_SingletonC.ActivityCBuilder(this.singletonCImpl, this.activityRetainedCImpl);
      }

      /**
       * Returns whatever the DoubleCheckProvider-wrapped SwitchingProvider with id 0 yields, which
       * is a RetainedLifecycleImpl.
       */
      @Override
      public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
         return (ActivityRetainedLifecycle)this.provideActivityRetainedLifecycleProvider.get();
      }

      /**
       * Id 0 is the only id this component's SwitchingProvider accepts.
       */
      private void initialize() {
         this.provideActivityRetainedLifecycleProvider = DoubleCheckProvider.provider(new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, 0));
      }

      /**
       * Fields must be set before initialize, because the SwitchingProvider it creates is handed
       * this singletonCImpl reference.
       */
      private ActivityRetainedCImpl(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl) {
         this.singletonCImpl = singletonCImpl;
         this.initialize();
      }

      /**
       * Id-based provider for the retained component. It holds references to both parents even
       * though its only case builds a RetainedLifecycleImpl with no dependencies.
       */
      public static final class SwitchingProvider<T> implements Provider {
         private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
         private final DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;
         private final int id;

         public SwitchingProvider(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl, int id) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.id = id;
         }

         /**
          * Each call on the bare provider creates a new RetainedLifecycleImpl.
          */
         @Override
         public T get() {
            // Any id other than 0 throws AssertionError carrying the id; for example, id 1 fails
            // here.
            if (this.id != 0) {
               throw new AssertionError(this.id);
            }
            return (T)new RetainedLifecycleImpl();
         }
      }
   }

   /**
    * Needs no inputs beyond the singleton, so build can be called directly.
    */
   public static final class ActivityRetainedCBuilder implements MainApplication_HiltComponents.ActivityRetainedC.Builder {
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

      private ActivityRetainedCBuilder(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl) {
         this.singletonCImpl = singletonCImpl;
      }

      /**
       * Each build yields a separate ActivityRetainedCImpl with its own lifecycle provider.
       */
      @Override
      public MainApplication_HiltComponents.ActivityRetainedC build() {
         return new DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl(this.singletonCImpl);
      }
   }

   /**
    * Collects the fragment for a new FragmentCImpl. The three parent references come from the
    * ActivityCImpl that created it.
    */
   public static final class FragmentCBuilder implements MainApplication_HiltComponents.FragmentC.Builder {
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;
      private Fragment fragment;

      /**
       * fragment(...) must be called first; the fragment is passed to the FragmentCImpl
       * constructor.
       */
      @Override
      public MainApplication_HiltComponents.FragmentC build() {
         d.k(this.fragment, Fragment.class);
         return new DaggerMainApplication_HiltComponents_SingletonC.FragmentCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl, this.fragment);
      }

      /**
       * Rejects null via Objects.requireNonNull and returns this builder for chaining.
       */
      @Override
      public DaggerMainApplication_HiltComponents_SingletonC.FragmentCBuilder fragment(Fragment fragment) {
         Objects.requireNonNull(fragment);
         this.fragment = fragment;
         return this;
      }

      private FragmentCBuilder(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl) {
         this.singletonCImpl = singletonCImpl;
         this.activityRetainedCImpl = activityRetainedCImpl;
         this.activityCImpl = activityCImpl;
      }
   }

   /**
    * Fragment-level component. Its injectors set members on six fragment types; the remaining
    * inject methods have empty bodies. Use cases are built fresh per injection around the
    * singleton repositories.
    */
   public static final class FragmentCImpl extends MainApplication_HiltComponents.FragmentC {
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;
      /**
       * Self reference passed to ViewWithFragmentCBuilder so child components can reach this
       * fragment component.
       */
      private final DaggerMainApplication_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl = this;

      /**
       * Delegates to injectLoginFragment2.
       */
      @Override
      public void injectLoginFragment(LoginFragment fragment) {
         this.injectLoginFragment2(fragment);
      }

      /**
       * The body is empty, as are the injectors for ConversationFragmentCompose,
       * MessageWrapperFragment, PostPopulateProfileFragment, SearchCityFragment,
       * SelectCountryFragment, UserFollowersFragment and both VIP fragment types; those fragments
       * get no members from this component.
       */
      @Override
      public void injectChatListFragment(ChatListFragment fragment) {
      }

      @Override
      public void injectConversationFragmentCompose(ConversationFragmentCompose compose) {
      }

      /**
       * Delegates to injectEditProfileFragment2.
       */
      @Override
      public void injectEditProfileFragment(EditProfileFragment fragment) {
         this.injectEditProfileFragment2(fragment);
      }

      @Override
      public void injectMessageWrapperFragment(MessageWrapperFragment fragment) {
      }

      @Override
      public void injectPostPopulateProfileFragment(PostPopulateProfileFragment fragment) {
      }

      @Override
      public void injectSearchCityFragment(SearchCityFragment fragment) {
      }

      @Override
      public void injectSelectCountryFragment(SelectCountryFragment fragment) {
      }

      @Override
      public void injectUserFollowersFragment(UserFollowersFragment fragment) {
      }

      /**
       * Delegates to injectUserProfileFragment2.
       */
      @Override
      public void injectUserProfileFragment(UserProfileFragment fragment) {
         this.injectUserProfileFragment2(fragment);
      }

      @Override
      public void injectVipDialogFragment(VipDialogFragment fragment) {
      }

      /**
       * Delegates to injectUsersListFragment2.
       */
      @Override
      public void injectUsersListFragment(UsersListFragment fragment) {
         this.injectUsersListFragment2(fragment);
      }

      /**
       * Delegates to injectFavoritesFragment2.
       */
      @Override
      public void injectFavoritesFragment(FavoritesFragment fragment) {
         this.injectFavoritesFragment2(fragment);
      }

      /**
       * Delegates to injectFollowerWrapperFragment2.
       */
      @Override
      public void injectFollowerWrapperFragment(FollowerWrapperFragment fragment) {
         this.injectFollowerWrapperFragment2(fragment);
      }

      /**
       * Takes app.vip.VipDialogFragment, a different type from the vip.dialog.VipDialogFragment
       * handled by injectVipDialogFragment.
       */
      @Override
      public void injectVipFragment(app.vip.VipDialogFragment fragment) {
      }

      /**
       * New builder per call; the caller must give it a View before build.
       */
      @Override
      public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
         return new DaggerMainApplication_HiltComponents_SingletonC.ViewWithFragmentCBuilder(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl, this.fragmentCImpl);
      }

      /**
       * New instance per call around the favorites and user repository singletons. ViewModelCImpl
       * has its own copy of this method with the same wiring.
       */
      private AddFavoriteUseCase addFavoriteUseCase() {
         return new AddFavoriteUseCase((FavoritesRepository)this.singletonCImpl.provideFavoritesRepositoryProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get());
      }

      /**
       * Combines the singleton UserApi, user repository and activity wrapper into a new use case
       * on every call.
       */
      private ToggleUserBlockUseCase toggleUserBlockUseCase() {
         return new ToggleUserBlockUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get(), (ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get());
      }

      /**
       * Despite the method name, it returns a FavoritesLoader built from the network client, user
       * and favorites repositories and the activity wrapper. FavoritesFragment is its only caller.
       */
      private FavoritesLoader downloadFavoritesUseCase() {
         return new FavoritesLoader((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get(), (FavoritesRepository)this.singletonCImpl.provideFavoritesRepositoryProvider.get(), (ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get());
      }

      /**
       * Returns a CurrentUserFetcher, which LoginFragment and UserProfileFragment receive as their
       * download-user member. It is the only fragment-level use case that also takes
       * SharedPreferencesManager.
       */
      private CurrentUserFetcher downloadSocialUserUseCase() {
         return new CurrentUserFetcher((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get(), (ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get(), (SharedPreferencesManager)this.singletonCImpl.provideSharedPreferencesManagerProvider.get());
      }

      /**
       * Returns a RemoveFavoriteUseCase; toggleFavouritesUseCase uses it alongside
       * addFavoriteUseCase.
       */
      private RemoveFavoriteUseCase deleteFavoriteUseCase() {
         return new RemoveFavoriteUseCase((FavoritesRepository)this.singletonCImpl.provideFavoritesRepositoryProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get());
      }

      /**
       * Sets the premium repository and then the socket client; both come from singleton
       * providers, so every EditProfileFragment gets the same objects.
       */
      @CanIgnoreReturnValue
      private EditProfileFragment injectEditProfileFragment2(EditProfileFragment fragment) {
         EditProfileFragment_MembersInjector.injectRepository(fragment, (PremiumRepository)this.singletonCImpl.providePremiumRepositoryProvider.get());
         EditProfileFragment_MembersInjector.injectSocketMessagesRepository(fragment, (SocketMessagesRepository)this.singletonCImpl.provideSocketMessagesRepositoryProvider.get());
         return fragment;
      }

      /**
       * The premium repository is shared, while the loader and the two favorites use cases are new
       * for this fragment.
       */
      @CanIgnoreReturnValue
      private FavoritesFragment injectFavoritesFragment2(FavoritesFragment fragment) {
         FavoritesFragment_MembersInjector.injectRepository(fragment, (PremiumRepository)this.singletonCImpl.providePremiumRepositoryProvider.get());
         FavoritesFragment_MembersInjector.injectDownloadFavoritesUseCase(fragment, this.downloadFavoritesUseCase());
         FavoritesFragment_MembersInjector.injectSubscribeToFavoritesUseCase(fragment, this.subscribeToFavoritesUseCase());
         FavoritesFragment_MembersInjector.injectUpdateUserUseCase(fragment, this.updateUserUseCase());
         return fragment;
      }

      /**
       * Calls through activityCImpl, so the use case comes from the activity component's method
       * rather than from a copy in this class.
       */
      @CanIgnoreReturnValue
      private FollowerWrapperFragment injectFollowerWrapperFragment2(FollowerWrapperFragment fragment) {
         FollowerWrapperFragment_MembersInjector.injectSubscribeToUserUseCase(fragment, this.activityCImpl.subscribeToUserUseCase());
         return fragment;
      }

      /**
       * The CurrentUserFetcher is built before the socket client is resolved. If the socket client
       * has not been built yet, the second line builds it, along with the user and message
       * repositories.
       */
      @CanIgnoreReturnValue
      private LoginFragment injectLoginFragment2(LoginFragment fragment) {
         LoginFragment_MembersInjector.injectDownloadSocialUserUseCase(fragment, this.downloadSocialUserUseCase());
         LoginFragment_MembersInjector.injectSocketMessagesRepository(fragment, (SocketMessagesRepository)this.singletonCImpl.provideSocketMessagesRepositoryProvider.get());
         return fragment;
      }

      /**
       * Six members in all. The three toggle use cases each construct their own nested objects, so
       * ToggleFavouritesUseCase alone creates a new AddFavoriteUseCase and RemoveFavoriteUseCase
       * for this fragment.
       */
      @CanIgnoreReturnValue
      private UserProfileFragment injectUserProfileFragment2(UserProfileFragment fragment) {
         UserProfileFragment_MembersInjector.injectPremiumStateRepository(fragment, (PremiumRepository)this.singletonCImpl.providePremiumRepositoryProvider.get());
         UserProfileFragment_MembersInjector.injectToggleFavouritesUseCase(fragment, this.toggleFavouritesUseCase());
         UserProfileFragment_MembersInjector.injectToggleFollowersUseCase(fragment, this.toggleFollowUseCase());
         UserProfileFragment_MembersInjector.injectToggleBlockUseCase(fragment, this.toggleUserBlockUseCase());
         UserProfileFragment_MembersInjector.injectDownloadUserUseCase(fragment, this.downloadSocialUserUseCase());
         UserProfileFragment_MembersInjector.injectSubscribeToUserUseCase(fragment, this.activityCImpl.subscribeToUserUseCase());
         return fragment;
      }

      /**
       * Same three toggle use cases as UserProfileFragment, but with no premium repository,
       * download or subscription members.
       */
      @CanIgnoreReturnValue
      private UsersListFragment injectUsersListFragment2(UsersListFragment fragment) {
         UsersListFragment_MembersInjector.injectToggleFavouritesUseCase(fragment, this.toggleFavouritesUseCase());
         UsersListFragment_MembersInjector.injectToggleFollowersUseCase(fragment, this.toggleFollowUseCase());
         UsersListFragment_MembersInjector.injectToggleBlockUseCase(fragment, this.toggleUserBlockUseCase());
         return fragment;
      }

      /**
       * Wraps only the favorites repository singleton; SingletonCImpl case 9 builds it as a
       * ConversationDaoAdapter.
       */
      private SubscribeToFavoritesUseCase subscribeToFavoritesUseCase() {
         return new SubscribeToFavoritesUseCase((FavoritesRepository)this.singletonCImpl.provideFavoritesRepositoryProvider.get());
      }

      /**
       * Builds two further use cases as arguments, so one call creates three objects sharing the
       * singleton repositories.
       */
      private ToggleFavouritesUseCase toggleFavouritesUseCase() {
         return new ToggleFavouritesUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get(), (ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get(), this.addFavoriteUseCase(), this.deleteFavoriteUseCase());
      }

      /**
       * Needs both the followers and followings repositories. Per SingletonCImpl cases 10 and 11,
       * these are a FollowersDaoAdapter and a SettingsDaoAdapter.
       */
      private ToggleFollowUseCase toggleFollowUseCase() {
         return new ToggleFollowUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get(), (ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get(), (FollowersRepository)this.singletonCImpl.provideFollowersRepositoryProvider.get(), (FollowingsRepository)this.singletonCImpl.provideFollowingsRepositoryProvider.get());
      }

      /**
       * New instance per call around the user repository singleton.
       */
      private UpdateUserUseCase updateUserUseCase() {
         return new UpdateUserUseCase((UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get());
      }

      /**
       * Delegates to the activity component, so a fragment gets a new factory whose key set and
       * view model builder are the activity's.
       */
      @Override
      public HiltInternalFactoryFactory getHiltInternalFactoryFactory() {
         return this.activityCImpl.getHiltInternalFactoryFactory();
      }

      /**
       * Keeps the three parent references; the fragment argument is not stored.
       */
      private FragmentCImpl(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl, Fragment fragment) {
         this.singletonCImpl = singletonCImpl;
         this.activityRetainedCImpl = activityRetainedCImpl;
         this.activityCImpl = activityCImpl;
      }
   }

   /**
    * Collects the service for a ServiceCImpl. It is reached from
    * SingletonCImpl.serviceComponentBuilder, so its only parent is the singleton.
    */
   public static final class ServiceCBuilder implements MainApplication_HiltComponents.ServiceC.Builder {
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
      private Service service;

      /**
       * Rejects null via Objects.requireNonNull; must be called before build.
       */
      @Override
      public DaggerMainApplication_HiltComponents_SingletonC.ServiceCBuilder service(Service service) {
         Objects.requireNonNull(service);
         this.service = service;
         return this;
      }

      private ServiceCBuilder(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl) {
         this.singletonCImpl = singletonCImpl;
      }

      /**
       * Each build makes a new ServiceCImpl.
       */
      @Override
      public MainApplication_HiltComponents.ServiceC build() {
         d.k(this.service, Service.class);
         return new DaggerMainApplication_HiltComponents_SingletonC.ServiceCImpl(this.singletonCImpl, this.service);
      }
   }

   /**
    * Service component with no injectors or bindings of its own; it holds only the singleton
    * reference.
    */
   public static final class ServiceCImpl extends MainApplication_HiltComponents.ServiceC {
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ServiceCImpl serviceCImpl = this;

      private ServiceCImpl(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, Service service) {
         this.singletonCImpl = singletonCImpl;
      }
   }

   /**
    * Application-wide component. It owns thirteen provider fields, each a DoubleCheckProvider
    * around an id-keyed SwitchingProvider, plus helper methods that fetch DAOs and build use cases
    * for the singleton bindings and child components.
    */
   public static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
      private final DataModule dataModule;
      /**
       * Provider fields are raw types, so every call site casts the result. Pointing a field at a
       * case that builds an unrelated type would fail with ClassCastException at that cast, not
       * here.
       */
      private Provider provideAppDatabaseProvider;
      private Provider provideActivityWrapperProvider;
      private Provider providePremiumRepositoryProvider;
      private Provider provideMessageRepositoryProvider;
      private Provider provideNetworkManagerProvider;
      private Provider provideSocketMessagesRepositoryProvider;
      /**
       * SwitchingProvider cases 2 and 8, and ViewModelCImpl, read this module to reach the
       * application context or application.
       */
      private final ApplicationContextModule applicationContextModule;
      private Provider provideSharedPreferencesManagerProvider;
      private Provider provideFirebaseMessagingRepositoryProvider;
      private Provider provideFavoritesRepositoryProvider;
      private Provider provideFollowersRepositoryProvider;
      private Provider provideFollowingsRepositoryProvider;
      private Provider provideChatRoomRepositoryProvider;
      private final PresentationModule presentationModule;
      /**
       * Self reference passed to every SwitchingProvider and child builder.
       */
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl = this;
      private Provider provideSocialUserRepositoryProvider;

      /**
       * Returns an empty set each time.
       */
      @Override
      public Set<Boolean> getDisableFragmentGetContextFix() {
         return ImmutableSet.of();
      }

      /**
       * Delegates to injectMainApplication2.
       */
      @Override
      public void injectMainApplication(MainApplication application) {
         this.injectMainApplication2(application);
      }

      /**
       * Each call creates a new ActivityRetainedCBuilder around this singleton component.
       */
      @Override
      public ActivityRetainedComponentBuilder retainedComponentBuilder() {
         return new DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCBuilder(this.singletonCImpl);
      }

      /**
       * Each call creates a new ServiceCBuilder; a Service must be set before its build.
       */
      @Override
      public ServiceComponentBuilder serviceComponentBuilder() {
         return new DaggerMainApplication_HiltComponents_SingletonC.ServiceCBuilder(this.singletonCImpl);
      }

      /**
       * Built anew on each call. The socket client (case 4) and ConversationViewModel are its
       * callers, so each gets its own instance over the same repositories.
       */
      private MarkMessagesReadUseCase markMessagesReadUseCase() {
         return new MarkMessagesReadUseCase((UserApi)this.provideNetworkManagerProvider.get(), (MessageRepository)this.provideMessageRepositoryProvider.get(), (UserRepository)this.provideSocialUserRepositoryProvider.get());
      }

      /**
       * Ids only select a switch case in SwitchingProvider.get and need not follow assignment
       * order: 2 is the database, 1 the user repository, 0 the premium binding. Because get reads
       * these fields lazily, order here only matters in that no get may run before this method
       * returns.
       */
      private void initialize(ApplicationContextModule applicationContextModule, DataModule dataModule, PresentationModule presentationModule) {
         this.provideAppDatabaseProvider = DoubleCheckProvider.provider(new SwitchingProvider<>(this.singletonCImpl, 2));
         this.provideSocialUserRepositoryProvider = DoubleCheckProvider.provider(new SwitchingProvider<>(this.singletonCImpl, 1));
         this.providePremiumRepositoryProvider = DoubleCheckProvider.provider(new SwitchingProvider<>(this.singletonCImpl, 0));
         this.provideActivityWrapperProvider = DoubleCheckProvider.provider(new SwitchingProvider<>(this.singletonCImpl, 3));
         this.provideMessageRepositoryProvider = DoubleCheckProvider.provider(new SwitchingProvider<>(this.singletonCImpl, 5));
         this.provideNetworkManagerProvider = DoubleCheckProvider.provider(new SwitchingProvider<>(this.singletonCImpl, 6));
         // The socket client (id 4) depends on the user and message repositories, the activity
         // wrapper and a new MarkMessagesReadUseCase. None of these leads back to this provider,
         // so resolving it cannot recurse.
         this.provideSocketMessagesRepositoryProvider = DoubleCheckProvider.provider(new SwitchingProvider<>(this.singletonCImpl, 4));
         this.provideSharedPreferencesManagerProvider = DoubleCheckProvider.provider(new SwitchingProvider<>(this.singletonCImpl, 8));
         // Id 7 needs SharedPreferencesManager (id 8) and UserApi (id 6); both are assigned by the
         // time any get runs.
         this.provideFirebaseMessagingRepositoryProvider = DoubleCheckProvider.provider(new SwitchingProvider<>(this.singletonCImpl, 7));
         this.provideFavoritesRepositoryProvider = DoubleCheckProvider.provider(new SwitchingProvider<>(this.singletonCImpl, 9));
         this.provideFollowersRepositoryProvider = DoubleCheckProvider.provider(new SwitchingProvider<>(this.singletonCImpl, 10));
         this.provideFollowingsRepositoryProvider = DoubleCheckProvider.provider(new SwitchingProvider<>(this.singletonCImpl, 11));
         this.provideChatRoomRepositoryProvider = DoubleCheckProvider.provider(new SwitchingProvider<>(this.singletonCImpl, 12));
      }

      /**
       * Resolves three singletons in order. The first can open the database through the user
       * repository, and the third can build the message repository and a MarkMessagesReadUseCase,
       * if those are not already built.
       */
      @CanIgnoreReturnValue
      private MainApplication injectMainApplication2(MainApplication application) {
         MainApplication_MembersInjector.injectRepository(application, (PremiumRepository)this.providePremiumRepositoryProvider.get());
         MainApplication_MembersInjector.injectActivityWrapper(application, (ActivityWrapper)this.provideActivityWrapperProvider.get());
         MainApplication_MembersInjector.injectSocketMessagesRepository(application, (SocketMessagesRepository)this.provideSocketMessagesRepositoryProvider.get());
         return application;
      }

      /**
       * Asks the database singleton for its followers DAO on each call; the resulting DAO object
       * is passed to d.p before being returned.
       */
      private FollowersDao followersDao() {
         AppDatabase database = (AppDatabase)this.provideAppDatabaseProvider.get();
         FollowersDao dao = database.followersDao();
         d.p(dao);
         return dao;
      }

      /**
       * Feeds SwitchingProvider case 1, the user repository. Every other DAO helper follows the
       * same database-then-DAO pattern.
       */
      private SocialUsersDao socialUsersDao() {
         AppDatabase database = (AppDatabase)this.provideAppDatabaseProvider.get();
         SocialUsersDao dao = database.socialUsersDao();
         d.p(dao);
         return dao;
      }

      /**
       * Builds a new BillingHelper on every call, for VipDialogViewModel and VipViewModel.
       */
      private BillingHelper billingHelper() {
         ActivityWrapper wrapper = (ActivityWrapper)this.provideActivityWrapperProvider.get();
         PremiumRepository repository = (PremiumRepository)this.providePremiumRepositoryProvider.get();
         // A fresh UserApi is created here for each BillingHelper instead of using
         // provideNetworkManagerProvider, so it is not the shared network client.
         UserApi networkManager = new UserApi();
         // getActivity is read when this method runs, so the BillingHelper receives whatever
         // activity the wrapper holds at view model creation time.
         return new BillingHelper(wrapper.getActivity(), networkManager, repository);
      }

      /**
       * Source for SwitchingProvider case 9, which wraps it in a ConversationDaoAdapter.
       */
      private FavoritesDao favoritesDao() {
         AppDatabase database = (AppDatabase)this.provideAppDatabaseProvider.get();
         FavoritesDao dao = database.favoritesDao();
         d.p(dao);
         return dao;
      }

      /**
       * Source for case 11, which wraps it in a SettingsDaoAdapter.
       */
      private FollowingsDao followingsDao() {
         AppDatabase database = (AppDatabase)this.provideAppDatabaseProvider.get();
         FollowingsDao dao = database.followingsDao();
         d.p(dao);
         return dao;
      }

      /**
       * Source for case 12, which wraps it in a UserCacheWriter.
       */
      private ChatRoomsDao chatRoomsDao() {
         AppDatabase database = (AppDatabase)this.provideAppDatabaseProvider.get();
         ChatRoomsDao dao = database.chatRoomsDao();
         d.p(dao);
         return dao;
      }

      /**
       * Source for case 5, the message repository.
       */
      private MessageDao messagesDao() {
         AppDatabase database = (AppDatabase)this.provideAppDatabaseProvider.get();
         MessageDao dao = database.messagesDao();
         d.p(dao);
         return dao;
      }

      /**
       * Fields must be stored before initialize, because SwitchingProvider cases read
       * applicationContextModule through this instance when get is called.
       */
      private SingletonCImpl(ApplicationContextModule applicationContextModule, DataModule dataModule, PresentationModule presentationModule) {
         this.dataModule = dataModule;
         this.applicationContextModule = applicationContextModule;
         this.presentationModule = presentationModule;
         this.initialize(applicationContextModule, dataModule, presentationModule);
      }

      /**
       * One class serves all thirteen singleton bindings, choosing what to build by id. It has no
       * state beyond the id and the owning component.
       */
      public static final class SwitchingProvider<T> implements Provider {
         private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
         private final int id;

         public SwitchingProvider(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, int id) {
            this.singletonCImpl = singletonCImpl;
            this.id = id;
         }

         // Builds the singleton binding selected by id.
         @Override
         public T get() {
            // Example: providePremiumRepositoryProvider.get() reaches case 0, which asks
            // provideSocialUserRepositoryProvider for case 1. Case 1 calls socialUsersDao, and
            // thereby provideAppDatabaseProvider for case 2, so the first premium lookup can open
            // the database.
            switch(this.id) {
            case 0:
               // The premium binding is a UserStateHolder over the user repository, so resolving
               // it always resolves id 1 first.
               return (T)new UserStateHolder((UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get());
            case 1:
               // The user repository is a UserRoomRepository over the users DAO.
               return (T)new UserRoomRepository(this.singletonCImpl.socialUsersDao());
            case 2: {
               // Room builds the database from the application context held by the module, under a
               // fixed name. With fallbackToDestructiveMigration, Room drops and recreates the
               // tables when the schema version changes and no migration exists, so cached rows
               // are lost.
               Context context = this.singletonCImpl.applicationContextModule.applicationContext;
               d.p(context);
               AppDatabase database = (AppDatabase)Room.databaseBuilder(context, AppDatabase.class, "OmeTv").fallbackToDestructiveMigration().build();
               d.p(database);
               return (T)database;
            }
            case 3:
               // Has no dependencies; the same wrapper is shared by MainActivity, the application,
               // several use cases and view models.
               return (T)new ActivityWrapper();
            case 4:
               // The socket messages binding is a ChatSocketClient. Its fourth argument is a new
               // MarkMessagesReadUseCase built at this point, not a provider.
               return (T)new ChatSocketClient((UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get(), (MessageRepository)this.singletonCImpl.provideMessageRepositoryProvider.get(), (ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get(), this.singletonCImpl.markMessagesReadUseCase());
            case 5:
               return (T)new MessageRoomRepository(this.singletonCImpl.messagesDao());
            case 6:
               // Shared network client built with its no-argument constructor; billingHelper
               // creates separate ones.
               return (T)new UserApi();
            case 7:
               // The messaging repository binding is an FcmDeviceStore over the preferences
               // manager and the shared network client.
               return (T)new FcmDeviceStore((SharedPreferencesManager)this.singletonCImpl.provideSharedPreferencesManagerProvider.get(), (UserApi)this.singletonCImpl.provideNetworkManagerProvider.get());
            case 8:
               // Built from the application object that ApplicationProvider obtains from the
               // context module.
               return (T)new SharedPreferencesManager(ApplicationProvider.provideApplication(this.singletonCImpl.applicationContextModule));
            case 9:
               // The favorites repository binding is a ConversationDaoAdapter over the favorites
               // DAO.
               return (T)new ConversationDaoAdapter(this.singletonCImpl.favoritesDao());
            case 10:
               return (T)new FollowersDaoAdapter(this.singletonCImpl.followersDao());
            case 11:
               // The followings repository binding is a SettingsDaoAdapter over the followings
               // DAO.
               return (T)new SettingsDaoAdapter(this.singletonCImpl.followingsDao());
            case 12:
               // The chat room repository binding is a UserCacheWriter over the chat rooms DAO.
               return (T)new UserCacheWriter(this.singletonCImpl.chatRoomsDao());
            default:
               // Any id outside 0 to 12 throws AssertionError carrying that id.
               throw new AssertionError(this.id);
            }
         }
      }
   }

   /**
    * Collects the View for a ViewCImpl, carrying the activity-level parents.
    */
   public static final class ViewCBuilder implements MainApplication_HiltComponents.ViewC.Builder {
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;
      private View view;

      /**
       * view(...) must be called first; the view is passed to the ViewCImpl constructor.
       */
      @Override
      public MainApplication_HiltComponents.ViewC build() {
         d.k(this.view, View.class);
         return new DaggerMainApplication_HiltComponents_SingletonC.ViewCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl, this.view);
      }

      /**
       * Rejects null via Objects.requireNonNull and returns this builder.
       */
      @Override
      public DaggerMainApplication_HiltComponents_SingletonC.ViewCBuilder view(View view) {
         Objects.requireNonNull(view);
         this.view = view;
         return this;
      }

      private ViewCBuilder(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl) {
         this.singletonCImpl = singletonCImpl;
         this.activityRetainedCImpl = activityRetainedCImpl;
         this.activityCImpl = activityCImpl;
      }
   }

   /**
    * View component with no bindings; it only holds its ancestors.
    */
   public static final class ViewCImpl extends MainApplication_HiltComponents.ViewC {
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ViewCImpl viewCImpl = this;

      private ViewCImpl(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl, View view) {
         this.singletonCImpl = singletonCImpl;
         this.activityRetainedCImpl = activityRetainedCImpl;
         this.activityCImpl = activityCImpl;
      }
   }

   /**
    * Both savedStateHandle and viewModelLifecycle must be set before build; each setter rejects
    * null.
    */
   public static final class ViewModelCBuilder implements MainApplication_HiltComponents.ViewModelC.Builder {
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;
      private SavedStateHandle savedStateHandle;
      private ViewModelLifecycle viewModelLifecycle;

      /**
       * Passes both values, checked with d.k, to a new ViewModelCImpl, which hands them to
       * initialize.
       */
      @Override
      public MainApplication_HiltComponents.ViewModelC build() {
         d.k(this.savedStateHandle, SavedStateHandle.class);
         d.k(this.viewModelLifecycle, ViewModelLifecycle.class);
         return new DaggerMainApplication_HiltComponents_SingletonC.ViewModelCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.savedStateHandle, this.viewModelLifecycle);
      }

      @Override
      public DaggerMainApplication_HiltComponents_SingletonC.ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
         Objects.requireNonNull(savedStateHandle);
         this.savedStateHandle = savedStateHandle;
         return this;
      }

      @Override
      public DaggerMainApplication_HiltComponents_SingletonC.ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
         Objects.requireNonNull(viewModelLifecycle);
         this.viewModelLifecycle = viewModelLifecycle;
         return this;
      }

      private ViewModelCBuilder(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl) {
         this.singletonCImpl = singletonCImpl;
         this.activityRetainedCImpl = activityRetainedCImpl;
      }
   }

   /**
    * Per-view-model component. It maps eleven view model class names to SwitchingProviders and
    * builds each view model's use cases fresh around the singleton repositories.
    */
   public static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ViewModelCImpl viewModelCImpl = this;
      /**
       * These eleven providers are not wrapped in DoubleCheckProvider, so every get builds a new
       * view model and new use cases.
       */
      private Provider chatListViewModelProvider;
      private Provider conversationViewModelProvider;
      private Provider messageWrapperViewModelProvider;
      private Provider newMainViewModelProvider;
      private Provider postPopulateViewModelProvider;
      private Provider searchCallabackViewModelProvider;
      private Provider searchCityViewModelProvider;
      private Provider selectCountryVideModelProvider;
      private Provider userFollowingViewModelProvider;
      private Provider vipDialogViewModelProvider;
      private Provider vipViewModelProvider;

      /**
       * Class names here must match getViewModelKeys in ActivityCImpl. The expected size of 11 is
       * only a sizing hint, but ImmutableMap.build throws IllegalArgumentException if a key is put
       * twice.
       */
      @Override
      public Map<String, Provider> getHiltViewModelMap() {
         return ImmutableMap.<String, Provider>builderWithExpectedSize(11).put("com.jalneto.socialNetwork.messages.chatlist.ChatListViewModel", this.chatListViewModelProvider).put("com.jalneto.socialNetwork.messages.conversation.ConversationViewModel", this.conversationViewModelProvider).put("com.jalneto.socialNetwork.messages.wrapper.MessageWrapperViewModel", this.messageWrapperViewModelProvider).put("com.jalneto.socialNetwork.activity.NewMainViewModel", this.newMainViewModelProvider).put("com.valrebex.ui.postpopulateprofile.PostPopulateViewModel", this.postPopulateViewModelProvider).put("com.jalneto.socialNetwork.search.SearchCallabackViewModel", this.searchCallabackViewModelProvider).put("com.jalneto.socialNetwork.search.searchcities.SearchCityViewModel", this.searchCityViewModelProvider).put("com.valrebex.ui.selectcountry.SelectCountryVideModel", this.selectCountryVideModelProvider).put("com.jalneto.common.usersList.folowers.UserFollowingViewModel", this.userFollowingViewModelProvider).put("com.valrebex.ui.vip.dialog.VipDialogViewModel", this.vipDialogViewModelProvider).put("com.valrebex.ui.vip.fragment.VipViewModel", this.vipViewModelProvider).build();
      }

      /**
       * Needs the chat room, user and message repositories; ChatListViewModel is the only user.
       */
      private AddChatUseCase addChatUseCase() {
         return new AddChatUseCase((ChatRoomRepository)this.singletonCImpl.provideChatRoomRepositoryProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get(), (MessageRepository)this.singletonCImpl.provideMessageRepositoryProvider.get());
      }

      /**
       * Same wiring as the FragmentCImpl copy; each component keeps its own private builder
       * method.
       */
      private AddFavoriteUseCase addFavoriteUseCase() {
         return new AddFavoriteUseCase((FavoritesRepository)this.singletonCImpl.provideFavoritesRepositoryProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get());
      }

      private BlockUserUseCase blockUserUseCase() {
         return new BlockUserUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get());
      }

      /**
       * Wraps only the network client; UserFollowingViewModel is the caller.
       */
      private ClearCacheUseCase clearCacheUseCase() {
         return new ClearCacheUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get());
      }

      private ConversationReportAbuseUseCase conversationReportAbuseUseCase() {
         return new ConversationReportAbuseUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get());
      }

      private ConversationReportMessageUseCase conversationReportMessageUseCase() {
         return new ConversationReportMessageUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get());
      }

      /**
       * Combines the network client with the chat room repository, the UserCacheWriter from case
       * 12.
       */
      private DeleteChatUseCase deleteChatUseCase() {
         return new DeleteChatUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (ChatRoomRepository)this.singletonCImpl.provideChatRoomRepositoryProvider.get());
      }

      private RemoveFavoriteUseCase deleteFavoriteUseCase() {
         return new RemoveFavoriteUseCase((FavoritesRepository)this.singletonCImpl.provideFavoritesRepositoryProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get());
      }

      private DeleteMessageUseCase deleteMessageUseCase() {
         return new DeleteMessageUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (MessageRepository)this.singletonCImpl.provideMessageRepositoryProvider.get());
      }

      /**
       * Works on the message repository alone, with no network client.
       */
      private DeleteOutlimitMessagesUseCase deleteOutlimitMessagesUseCase() {
         return new DeleteOutlimitMessagesUseCase((MessageRepository)this.singletonCImpl.provideMessageRepositoryProvider.get());
      }

      /**
       * Takes five dependencies, the most of any chat list use case, including the activity
       * wrapper.
       */
      private DownloadChatListUseCase downloadChatListUseCase() {
         return new DownloadChatListUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (ChatRoomRepository)this.singletonCImpl.provideChatRoomRepositoryProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get(), (MessageRepository)this.singletonCImpl.provideMessageRepositoryProvider.get(), (ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get());
      }

      private DownloadChatUseCase downloadChatUseCase() {
         return new DownloadChatUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (ChatRoomRepository)this.singletonCImpl.provideChatRoomRepositoryProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get(), (MessageRepository)this.singletonCImpl.provideMessageRepositoryProvider.get());
      }

      /**
       * Unlike most use cases, it also takes the application object from ApplicationProvider; the
       * followings variant below does the same.
       */
      private DownloadFollowersUseCase downloadFollowersUseCase() {
         return new DownloadFollowersUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), ApplicationProvider.provideApplication(this.singletonCImpl.applicationContextModule), (FollowersRepository)this.singletonCImpl.provideFollowersRepositoryProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get());
      }

      private DownloadFollowingsUseCase downloadFollowingsUseCase() {
         return new DownloadFollowingsUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), ApplicationProvider.provideApplication(this.singletonCImpl.applicationContextModule), (FollowingsRepository)this.singletonCImpl.provideFollowingsRepositoryProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get());
      }

      /**
       * Network client plus message repository; ConversationViewModel is the caller.
       */
      private DownloadMessagesUseCase downloadMessagesUseCase() {
         return new DownloadMessagesUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (MessageRepository)this.singletonCImpl.provideMessageRepositoryProvider.get());
      }

      private GetConversationStateUseCase getConversationStateUseCase() {
         return new GetConversationStateUseCase((MessageRepository)this.singletonCImpl.provideMessageRepositoryProvider.get());
      }

      private GetMessagesUseCase getMessagesUseCase() {
         return new GetMessagesUseCase((MessageRepository)this.singletonCImpl.provideMessageRepositoryProvider.get(), (ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get());
      }

      /**
       * Reads through SharedPreferencesManager only; it pairs with searchCitySaveRecentUseCase,
       * which is built around the same singleton.
       */
      private GetRecentCitiesUseCase getRecentCitiesUseCase() {
         return new GetRecentCitiesUseCase((SharedPreferencesManager)this.singletonCImpl.provideSharedPreferencesManagerProvider.get());
      }

      private GetSocialUserDataUseCase getSocialUserDataUseCase() {
         return new GetSocialUserDataUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get());
      }

      /**
       * The SavedStateHandle and ViewModelLifecycle parameters are not passed to any provider.
       * Each SwitchingProvider gets this component so its cases can call the private use case
       * builders.
       */
      private void initialize(final SavedStateHandle savedStateHandle, final ViewModelLifecycle viewModelLifecycle) {
         this.chatListViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 0);
         this.conversationViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 1);
         this.messageWrapperViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 2);
         this.newMainViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 3);
         this.postPopulateViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 4);
         this.searchCallabackViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 5);
         this.searchCityViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 6);
         this.selectCountryVideModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 7);
         this.userFollowingViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 8);
         this.vipDialogViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 9);
         this.vipViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 10);
      }

      private SearchCitySaveRecentUseCase searchCitySaveRecentUseCase() {
         return new SearchCitySaveRecentUseCase((SharedPreferencesManager)this.singletonCImpl.provideSharedPreferencesManagerProvider.get());
      }

      /**
       * Takes preferences, network client and the application object; SearchCityViewModel receives
       * it with the save-recent and recent-cities use cases.
       */
      private SearchCityUseCase searchCityUseCase() {
         return new SearchCityUseCase((SharedPreferencesManager)this.singletonCImpl.provideSharedPreferencesManagerProvider.get(), (UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), ApplicationProvider.provideApplication(this.singletonCImpl.applicationContextModule));
      }

      private SendMessageUseCase sendMessageUseCase() {
         return new SendMessageUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (MessageRepository)this.singletonCImpl.provideMessageRepositoryProvider.get());
      }

      /**
       * Needs both relation repositories, the followers and followings bindings from cases 10 and
       * 11.
       */
      private SubscribeRelatedUsersUseCase subscribeRelatedUsersUseCase() {
         return new SubscribeRelatedUsersUseCase((FollowersRepository)this.singletonCImpl.provideFollowersRepositoryProvider.get(), (FollowingsRepository)this.singletonCImpl.provideFollowingsRepositoryProvider.get());
      }

      /**
       * Combines the message and chat room repositories for ChatListViewModel.
       */
      private SubscribeToChatRoomsUseCase subscribeToChatRoomsUseCase() {
         return new SubscribeToChatRoomsUseCase((MessageRepository)this.singletonCImpl.provideMessageRepositoryProvider.get(), (ChatRoomRepository)this.singletonCImpl.provideChatRoomRepositoryProvider.get());
      }

      /**
       * Each call also builds a new AddFavoriteUseCase and RemoveFavoriteUseCase through this
       * component's own methods.
       */
      private ToggleFavouritesUseCase toggleFavouritesUseCase() {
         return new ToggleFavouritesUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get(), (ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get(), this.addFavoriteUseCase(), this.deleteFavoriteUseCase());
      }

      private ToggleFollowUseCase toggleFollowUseCase() {
         return new ToggleFollowUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get(), (ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get(), (FollowersRepository)this.singletonCImpl.provideFollowersRepositoryProvider.get(), (FollowingsRepository)this.singletonCImpl.provideFollowingsRepositoryProvider.get());
      }

      private ToggleUserBlockUseCase toggleUserBlockUseCase() {
         return new ToggleUserBlockUseCase((UserApi)this.singletonCImpl.provideNetworkManagerProvider.get(), (UserRepository)this.singletonCImpl.provideSocialUserRepositoryProvider.get(), (ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get());
      }

      /**
       * Message repository plus activity wrapper; it goes only to ConversationViewModel.
       */
      private UpdateChatStateUseCase updateChatStateUseCase() {
         return new UpdateChatStateUseCase((MessageRepository)this.singletonCImpl.provideMessageRepositoryProvider.get(), (ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get());
      }

      /**
       * Parents are stored before initialize, because the SwitchingProviders it creates are handed
       * these references.
       */
      private ViewModelCImpl(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
         this.singletonCImpl = singletonCImpl;
         this.activityRetainedCImpl = activityRetainedCImpl;
         this.initialize(savedStateHandle, viewModelLifecycle);
      }

      /**
       * Id-keyed provider for the view models. It needs the view model component for use case
       * builders and the singleton for shared providers and billingHelper.
       */
      public static final class SwitchingProvider<T> implements Provider {
         private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
         private final DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;
         private final DaggerMainApplication_HiltComponents_SingletonC.ViewModelCImpl viewModelCImpl;
         private final int id;

         public SwitchingProvider(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl, DaggerMainApplication_HiltComponents_SingletonC.ViewModelCImpl viewModelCImpl, int id) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.viewModelCImpl = viewModelCImpl;
            this.id = id;
         }

         // Builds the view model selected by id.
         @Override
         public T get() {
            // Example: get on id 6 builds a SearchCityViewModel with three new use cases, all
            // sharing the singleton SharedPreferencesManager.
            switch(this.id) {
            case 0:
               // Five new chat use cases per ChatListViewModel.
               return (T)new ChatListViewModel(this.viewModelCImpl.downloadChatUseCase(), this.viewModelCImpl.downloadChatListUseCase(), this.viewModelCImpl.subscribeToChatRoomsUseCase(), this.viewModelCImpl.addChatUseCase(), this.viewModelCImpl.deleteChatUseCase());
            case 1:
               // Thirteen arguments in constructor order. MarkMessagesReadUseCase comes from
               // SingletonCImpl, but is still new per call, and the activity wrapper is the shared
               // singleton.
               return (T)new ConversationViewModel(this.viewModelCImpl.downloadMessagesUseCase(), this.viewModelCImpl.getMessagesUseCase(), this.viewModelCImpl.sendMessageUseCase(), this.viewModelCImpl.updateChatStateUseCase(), this.viewModelCImpl.deleteMessageUseCase(), this.viewModelCImpl.conversationReportAbuseUseCase(), this.viewModelCImpl.conversationReportMessageUseCase(), this.viewModelCImpl.blockUserUseCase(), this.singletonCImpl.markMessagesReadUseCase(), this.viewModelCImpl.deleteOutlimitMessagesUseCase(), this.viewModelCImpl.getSocialUserDataUseCase(), (ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get(), this.viewModelCImpl.getConversationStateUseCase());
            case 2:
               // Reuses the report-abuse and block-user builders that ConversationViewModel also
               // uses; each call yields new instances.
               return (T)new MessageWrapperViewModel(this.viewModelCImpl.conversationReportAbuseUseCase(), this.viewModelCImpl.blockUserUseCase());
            case 3:
               // Cases 3, 4 and 5 build view models with no-argument constructors.
               return (T)new NewMainViewModel();
            case 4:
               return (T)new PostPopulateViewModel();
            case 5:
               return (T)new SearchCallabackViewModel();
            case 6:
               // New search, save-recent and recent-cities use cases for each view model.
               return (T)new SearchCityViewModel(this.viewModelCImpl.searchCityUseCase(), this.viewModelCImpl.searchCitySaveRecentUseCase(), this.viewModelCImpl.getRecentCitiesUseCase());
            case 7:
               // Receives only the application object from ApplicationProvider.
               return (T)new SelectCountryVideModel(ApplicationProvider.provideApplication(this.singletonCImpl.applicationContextModule));
            case 8:
               // Seven use cases plus the application object; the toggle-favourites argument
               // builds its own add and remove use cases.
               return (T)new UserFollowingViewModel(this.viewModelCImpl.downloadFollowersUseCase(), this.viewModelCImpl.downloadFollowingsUseCase(), this.viewModelCImpl.toggleFollowUseCase(), this.viewModelCImpl.toggleUserBlockUseCase(), this.viewModelCImpl.toggleFavouritesUseCase(), this.viewModelCImpl.clearCacheUseCase(), this.viewModelCImpl.subscribeRelatedUsersUseCase(), ApplicationProvider.provideApplication(this.singletonCImpl.applicationContextModule));
            case 9:
               // billingHelper creates a new BillingHelper with its own UserApi on each call.
               return (T)new VipDialogViewModel(this.singletonCImpl.billingHelper());
            case 10:
               // Gets the shared activity wrapper and a separate BillingHelper, so the dialog and
               // fragment view models never share one.
               return (T)new VipViewModel((ActivityWrapper)this.singletonCImpl.provideActivityWrapperProvider.get(), this.singletonCImpl.billingHelper());
            default:
               // Ids outside 0 to 10 throw AssertionError carrying the id.
               throw new AssertionError(this.id);
            }
         }
      }
   }

   /**
    * View-in-fragment component with no bindings; it only keeps references to all four ancestors.
    */
   public static final class ViewWithFragmentCImpl extends MainApplication_HiltComponents.ViewWithFragmentC {
      private final DaggerMainApplication_HiltComponents_SingletonC.ViewWithFragmentCImpl viewWithFragmentCImpl = this;
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl;

      private ViewWithFragmentCImpl(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl, DaggerMainApplication_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl, View view) {
         this.singletonCImpl = singletonCImpl;
         this.activityRetainedCImpl = activityRetainedCImpl;
         this.activityCImpl = activityCImpl;
         this.fragmentCImpl = fragmentCImpl;
      }
   }

   /**
    * Collects the View for a ViewWithFragmentCImpl under a specific fragment component.
    */
   public static final class ViewWithFragmentCBuilder implements MainApplication_HiltComponents.ViewWithFragmentC.Builder {
      private View view;
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl;

      /**
       * Rejects null via Objects.requireNonNull; must be called before build.
       */
      @Override
      public DaggerMainApplication_HiltComponents_SingletonC.ViewWithFragmentCBuilder view(View view) {
         Objects.requireNonNull(view);
         this.view = view;
         return this;
      }

      private ViewWithFragmentCBuilder(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl, DaggerMainApplication_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl) {
         this.singletonCImpl = singletonCImpl;
         this.activityRetainedCImpl = activityRetainedCImpl;
         this.activityCImpl = activityCImpl;
         this.fragmentCImpl = fragmentCImpl;
      }

      /**
       * Builds a new component each time, passing the view to the constructor.
       */
      @Override
      public MainApplication_HiltComponents.ViewWithFragmentC build() {
         d.k(this.view, View.class);
         return new DaggerMainApplication_HiltComponents_SingletonC.ViewWithFragmentCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl, this.fragmentCImpl, this.view);
      }
   }

   /**
    * Collects the Activity for a new ActivityCImpl; it is created by
    * ActivityRetainedCImpl.activityComponentBuilder.
    */
   public static final class ActivityCBuilder implements MainApplication_HiltComponents.ActivityC.Builder {
      private Activity activity;
      private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;
      private final DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * Rejects null via Objects.requireNonNull and returns this builder.
       */
      @Override
      public DaggerMainApplication_HiltComponents_SingletonC.ActivityCBuilder activity(Activity activity) {
         Objects.requireNonNull(activity);
         this.activity = activity;
         return this;
      }

      private ActivityCBuilder(DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl) {
         this.singletonCImpl = singletonCImpl;
         this.activityRetainedCImpl = activityRetainedCImpl;
      }

      /**
       * activity(...) must be called first; each build yields a separate ActivityCImpl.
       */
      @Override
      public MainApplication_HiltComponents.ActivityC build() {
         d.k(this.activity, Activity.class);
         return new DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activity);
      }
   }
}

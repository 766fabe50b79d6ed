/*
 * Registers on the shared DaggerAppComponent three singletons for message topic lists, report
 * topic lists and help content, plus the injectors that fill in the messaging, help, announcement
 * and onboarding screens. Each singleton supplier builds its object with a factory from the
 * ApiProvider and CoreDaoProvider it reads from the component, so both must be obtainable from the
 * component when a supplier runs. Activity injectors start with StartPart.injectBaseActivity and
 * then set their own fields. Fragment injectors set the Android injector, then build a presenter
 * from a new module instance, the fragment and component objects, most of them with
 * StartPart.translations over the fragment's own resources.
 */
package com.zenberel.delivery.di.parts;

import app.appconfig.AppConfigRepository;
import app.data.room.resource.CoreDaoProvider;

import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.model.announcements.AnnouncementRepository;
import com.zenberel.delivery.model.help.network.ApiProviderFactory;
import com.zenberel.delivery.model.help.network.HelpRepository;
import com.zenberel.delivery.model.help.network.HelpRepositoryFactory;
import com.zenberel.delivery.model.messages.topics.ChatListFactory;
import com.zenberel.delivery.model.messages.topics.MessageTopicListProvider;
import com.zenberel.delivery.model.messages.topics.MessageTopicListProviderFactory;
import com.zenberel.delivery.model.messages.topics.MessagesListFactory;
import com.zenberel.delivery.model.messages.topics.ReportTopicListProvider;
import com.zenberel.delivery.model.messages.topics.ReportTopicListProviderFactory;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.waitingpage.WaitingPageManager;
import com.zenberel.delivery.ui.announcment.AnnouncementActivity;
import com.zenberel.delivery.ui.announcment.AnnouncementActivityMembersInjector;
import com.zenberel.delivery.ui.help.HelpActivity;
import com.zenberel.delivery.ui.help.article.HelpInstructionFragment;
import com.zenberel.delivery.ui.help.article.HelpInstructionPresenterFactory;
import com.zenberel.delivery.ui.help.article.HelpInstructionPresenterFactory2;
import com.zenberel.delivery.ui.help.menu.HelpMenuFragment;
import com.zenberel.delivery.ui.help.menu.HelpMenuPresenterFactory;
import com.zenberel.delivery.ui.help.menu.HelpMenuPresenterFactory2;
import com.zenberel.delivery.ui.messages.ImageActivity;
import com.zenberel.delivery.ui.messages.MessageTopicsActivity;
import com.zenberel.delivery.ui.messages.MessageTopicsActivityInjector;
import com.zenberel.delivery.ui.messages.MessagesActivity;
import com.zenberel.delivery.ui.messages.MessagesActivityInjector;
import com.zenberel.delivery.ui.messages.NewMessageActivity;
import com.zenberel.delivery.ui.messages.NewMessageActivityInjector;
import com.zenberel.delivery.ui.messages.ReportTopicsActivity;
import com.zenberel.delivery.ui.messages.ReportTopicsActivityInjector;
import com.zenberel.delivery.ui.messages.SingleMessageActivity;
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment;
import com.zenberel.delivery.ui.onboarding.OnboardingFragmentMembersInjector;
import com.zenberel.delivery.ui.onboarding.OnboardingPresenterFactory;
import com.zenberel.delivery.ui.onboarding.OnboardingPresenterFactory2;
import com.zenberel.delivery.ui.onboarding.fragment.VideoScreenFragment;
import com.zenberel.delivery.ui.onboarding.fragment.VideoScreenFragmentMembersInjector;
import com.zenberel.delivery.ui.onboarding.fragment.VideoScreenModule;
import com.zenberel.delivery.ui.onboarding.fragment.VideoScreenPresenterFactory;
import com.zenberel.delivery.ui.onboarding.regular.RegularScreenFragment;
import com.zenberel.delivery.ui.onboarding.regular.RegularScreenModule;
import com.zenberel.delivery.ui.onboarding.regular.RegularScreenPresenterFactory;
import com.zenberel.delivery.ui.onboarding.step.FullscreenImagePresenterFactory;
import com.zenberel.delivery.ui.onboarding.step.OnboardingFullscreenImageFragment;
import com.zenberel.delivery.ui.onboarding.step.OnboardingFullscreenImageModule;

import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.model.network.UserAgent;

/**
 * The messages-help part of the component: the inbox and support chat, messages by topic,
 * problem reports, help articles, onboarding and announcements. The announcement, onboarding and
 * Intercom objects themselves are bound by StartPart (BaseActivity needs them).
 */
public final class MessagesHelpPart implements AppComponentPart {

    /**
     * Only registers suppliers and injectors; every c.get sits inside a lambda, so dependencies
     * are looked up when the component runs that lambda, not while this method runs.
     */
    @Override
    public void contribute(final DaggerAppComponent c) {
        // Both MessageTopicsActivity and NewMessageActivity ask for this binding, so a change to
        // its factory arguments affects both screens.
        c.bindSingleton(MessageTopicListProvider.class, () -> ChatListFactory.provideList(
            new MessageTopicListProviderFactory(), c.get(ApiProvider.class), c.get(CoreDaoProvider.class)));
        // Built the same way as the topic list from ApiProvider and CoreDaoProvider;
        // ReportTopicsActivity is its only user here.
        c.bindSingleton(ReportTopicListProvider.class, () -> MessagesListFactory.provideMessages(
            new ReportTopicListProviderFactory(), c.get(ApiProvider.class), c.get(CoreDaoProvider.class)));
        // HelpMenuFragment's presenter is the only user here.
        c.bindSingleton(HelpRepository.class, () -> ApiProviderFactory.provideApi(
            new HelpRepositoryFactory(), c.get(ApiProvider.class), c.get(CoreDaoProvider.class)));

        // Like every activity injector in this part, it sets the base activity fields first and
        // then its own; this one adds just the app config, passed in as the support config.
        c.bindInjector(MessagesActivity.class, activity -> {
            StartPart.injectBaseActivity(c, activity);
            MessagesActivityInjector.injectSupportConfig(activity, c.get(AppConfigRepository.class));
        });
        c.bindInjector(MessageTopicsActivity.class, activity -> {
            StartPart.injectBaseActivity(c, activity);
            // The topic list goes in as the screen's model.
            MessageTopicsActivityInjector.injectModel(activity, c.get(MessageTopicListProvider.class));
        });
        c.bindInjector(NewMessageActivity.class, activity -> {
            StartPart.injectBaseActivity(c, activity);
            // The same topic list binding as MessageTopicsActivity, plus the Country.
            NewMessageActivityInjector.injectTopicsModel(activity, c.get(MessageTopicListProvider.class));
            NewMessageActivityInjector.injectCountry(activity, c.get(Country.class));
        });
        c.bindInjector(ReportTopicsActivity.class, activity -> {
            StartPart.injectBaseActivity(c, activity);
            ReportTopicsActivityInjector.injectModel(activity, c.get(ReportTopicListProvider.class));
        });
        // These three activities need nothing beyond the base activity fields.
        c.bindInjector(SingleMessageActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
        c.bindInjector(ImageActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
        c.bindInjector(HelpActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
        // The announcement screen gets the AnnouncementRepository and uses AppConfigRepository as
        // its URL provider.
        c.bindInjector(AnnouncementActivity.class, activity -> {
            StartPart.injectBaseActivity(c, activity);
            AnnouncementActivityMembersInjector.injectAnnouncementRepository(activity, c.get(AnnouncementRepository.class));
            AnnouncementActivityMembersInjector.injectUrlProvider(activity, c.get(AppConfigRepository.class));
        });

        // A new module is made on each injection; it is passed to the presenter factory and also
        // supplies the fragment's resources, so the translations come from this fragment's
        // resources.
        c.bindInjector(HelpMenuFragment.class, fragment -> {
            HelpMenuPresenterFactory module = new HelpMenuPresenterFactory();
            // The Android injector is set before the presenter is built, the same order every
            // fragment injector in this part follows.
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(HelpMenuPresenterFactory2.provideInstance(module, fragment,
                c.get(HelpRepository.class), c.get(WaitingPageManager.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
        c.bindInjector(HelpInstructionFragment.class, fragment -> {
            HelpInstructionPresenterFactory module = new HelpInstructionPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(HelpInstructionPresenterFactory2.provideInstance(module, fragment,
                c.get(Country.class), StartPart.translations(c, module.fragmentResources(fragment))));
        });

        // Being a dialog fragment, it takes its Android injector through the dialog-fragment
        // injector, and the presenter goes into a field through injectField rather than through
        // setPresenter.
        c.bindInjector(OnboardingDialogFragment.class, fragment -> {
            DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            OnboardingFragmentMembersInjector.injectField(fragment, OnboardingPresenterFactory2.provideInstance(
                new OnboardingPresenterFactory(), fragment, c.get(OnboardingRepository.class)));
        });
        // The module gives both the onboarding presenter for this fragment and the fragment's
        // resources, and the screen presenter is built from them together with the translations.
        c.bindInjector(RegularScreenFragment.class, fragment -> {
            RegularScreenModule module = new RegularScreenModule();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(RegularScreenPresenterFactory.provideInstance(module, fragment,
                module.provideOnboardingPresenter(fragment), StartPart.translations(c, module.fragmentResources(fragment))));
        });
        // Same shape as RegularScreenFragment, with the module's providePresenter giving the inner
        // presenter.
        c.bindInjector(OnboardingFullscreenImageFragment.class, fragment -> {
            OnboardingFullscreenImageModule module = new OnboardingFullscreenImageModule();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(FullscreenImagePresenterFactory.provideInstance(module, fragment,
                module.providePresenter(fragment), StartPart.translations(c, module.fragmentResources(fragment))));
        });
        // The video screen gets the UserAgent in a field and a presenter built without
        // translations, unlike the other onboarding screens.
        c.bindInjector(VideoScreenFragment.class, fragment -> {
            VideoScreenModule module = new VideoScreenModule();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            VideoScreenFragmentMembersInjector.injectField(fragment, c.get(UserAgent.class));
            fragment.setPresenter(VideoScreenPresenterFactory.provideInstance(module, fragment,
                module.provideOnboardingPresenter(fragment)));
        });
    }
}

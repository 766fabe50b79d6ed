/*
 * Stores the given UserAgent in the agent field of a VideoScreenFragment, with no checks.
 */
package com.zenberel.delivery.ui.onboarding.fragment;

import ru.mibetec.base.model.network.UserAgent;

public final class VideoScreenFragmentMembersInjector {
  public static void injectField(VideoScreenFragment instance, UserAgent field) {
    instance.agent = field;
  }
}

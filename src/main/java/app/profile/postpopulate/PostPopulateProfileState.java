/*
 * An immutable snapshot of the post-populate profile form: name, age, age choices and email, the
 * selected sex, the request flags, picker and keyboard visibility, the error fields, page and a
 * fake-state marker. New snapshots come from copy$default, which rebuilds every field from the old
 * state or a supplied argument by a bit mask. They also come from the five-argument constructor,
 * which fills fields from a defaults mask. equals, hashCode and toString cover all seventeen
 * fields.
 */
package app.profile.postpopulate;

import kotlin.jvm.internal.Intrinsics;
import com.utils.SocialNetworkSex;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.IntProgression;
import kotlin.collections.IntIterator;

import java.util.ArrayList;
import java.util.List;

public final class PostPopulateProfileState {
    public final boolean isFakeState;
    public final boolean isKeyboardVisible;
    public final String age;
    public final boolean isAgePickerVisible;
    public final boolean isEmailConfirmed;
    public final boolean isError;
    public final boolean isNextEnabled;
    public final boolean shouldRequestAge;
    public final boolean shouldRequestEmail;
    public final boolean shouldRequestName;
    public final boolean shouldRequestSex;
    public final List ageList;
    public final String email;
    public final String errorText;
    public final String name;
    public final int page;
    public final SocialNetworkSex sex;

    /**
     * name, age, ageList, email, sex and errorText are passed to checkNotNullParameter before any field is set.
     */
    public PostPopulateProfileState(String name, boolean shouldRequestName, String age, List ageList, boolean shouldRequestAge, String email, SocialNetworkSex sex, boolean isAgePickerVisible, boolean shouldRequestSex, boolean shouldRequestEmail, boolean isEmailConfirmed, boolean isNextEnabled, boolean isError, String errorText, int page, boolean isFakeState, boolean isKeyboardVisible) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(age, "age");
        Intrinsics.checkNotNullParameter(ageList, "ageList");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(sex, "sex");
        Intrinsics.checkNotNullParameter(errorText, "errorText");
        this.name = name;
        this.shouldRequestName = shouldRequestName;
        this.age = age;
        this.ageList = ageList;
        this.shouldRequestAge = shouldRequestAge;
        this.email = email;
        this.sex = sex;
        this.isAgePickerVisible = isAgePickerVisible;
        this.shouldRequestSex = shouldRequestSex;
        this.shouldRequestEmail = shouldRequestEmail;
        this.isEmailConfirmed = isEmailConfirmed;
        this.isNextEnabled = isNextEnabled;
        this.isError = isError;
        this.errorText = errorText;
        this.page = page;
        this.isFakeState = isFakeState;
        this.isKeyboardVisible = isKeyboardVisible;
    }

    // Each set bit in mask keeps the current state's value for that field.
    public static PostPopulateProfileState copy$default(PostPopulateProfileState state, String name, String age, String email, SocialNetworkSex sex, boolean agePickerVisible, boolean nextEnabled, int page, boolean fakeState, boolean keyboardVisible, int mask) {
        String newName;
        boolean newShouldRequestName;
        String newAge;
        List newAgeList;
        boolean newShouldRequestAge;
        String newEmail;
        SocialNetworkSex newSex;
        boolean newAgePickerVisible;
        boolean newShouldRequestSex;
        boolean newShouldRequestEmail;
        boolean newEmailConfirmed;
        boolean newNextEnabled;
        boolean newError;
        String newErrorText;
        boolean newFakeState;
        String nameArg = name;
        String ageArg = age;
        String emailArg = email;
        boolean agePickerArg = agePickerVisible;
        boolean nextEnabledArg = nextEnabled;
        int newPage = page;
        boolean fakeStateArg = fakeState;
        boolean keyboardArg = keyboardVisible;
        // The bits in order: 1 name, 2 shouldRequestName, 4 age, 8 ageList, 16 shouldRequestAge,
        // 32 email, 64 sex, 128 isAgePickerVisible, 256 shouldRequestSex, 512 shouldRequestEmail,
        // 1024 isEmailConfirmed, 2048 isNextEnabled, 4096 isError, 8192 errorText, 16384 page,
        // 32768 isFakeState, 65536 isKeyboardVisible. For example, a mask of 131070 with name
        // "Ann" copies every field except name, which becomes "Ann".
        if ((mask & 1) != 0) {
            newName = state.name;
        } else {
            newName = nameArg;
        }
        if ((mask & 2) != 0) {
            newShouldRequestName = state.shouldRequestName;
        } else {
            // The four request flags, isEmailConfirmed and isError have no matching parameter, so
            // each turns false when its bit is clear.
            newShouldRequestName = false;
        }
        if ((mask & 4) != 0) {
            newAge = state.age;
        } else {
            newAge = ageArg;
        }
        if ((mask & 8) != 0) {
            newAgeList = state.ageList;
        } else {
            newAgeList = null;
        }
        if ((mask & 16) != 0) {
            newShouldRequestAge = state.shouldRequestAge;
        } else {
            newShouldRequestAge = false;
        }
        if ((mask & 32) != 0) {
            newEmail = state.email;
        } else {
            newEmail = emailArg;
        }
        if ((mask & 64) != 0) {
            newSex = state.sex;
        } else {
            newSex = sex;
        }
        if ((mask & 128) != 0) {
            newAgePickerVisible = state.isAgePickerVisible;
        } else {
            newAgePickerVisible = agePickerArg;
        }
        if ((mask & 256) != 0) {
            newShouldRequestSex = state.shouldRequestSex;
        } else {
            newShouldRequestSex = false;
        }
        if ((mask & 512) != 0) {
            newShouldRequestEmail = state.shouldRequestEmail;
        } else {
            newShouldRequestEmail = false;
        }
        if ((mask & 1024) != 0) {
            newEmailConfirmed = state.isEmailConfirmed;
        } else {
            newEmailConfirmed = false;
        }
        if ((mask & 2048) != 0) {
            newNextEnabled = state.isNextEnabled;
        } else {
            newNextEnabled = nextEnabledArg;
        }
        if ((mask & 4096) != 0) {
            newError = state.isError;
        } else {
            newError = false;
        }
        if ((mask & 8192) != 0) {
            newErrorText = state.errorText;
        } else {
            newErrorText = null;
        }
        // The page argument is used unless bit 16384 keeps the old page.
        if ((mask & 16384) != 0) {
            newPage = state.page;
        }
        if ((mask & 32768) != 0) {
            newFakeState = state.isFakeState;
        } else {
            newFakeState = fakeStateArg;
        }
        boolean newKeyboardVisible = keyboardArg;
        if ((mask & 65536) != 0) {
            newKeyboardVisible = state.isKeyboardVisible;
        }
        // Dereferences state, so a null state fails here before any copy is built.
        state.getClass();
        Intrinsics.checkNotNullParameter(newName, "name");
        Intrinsics.checkNotNullParameter(newAge, "age");
        Intrinsics.checkNotNullParameter(newAgeList, "ageList");
        Intrinsics.checkNotNullParameter(newEmail, "email");
        Intrinsics.checkNotNullParameter(newSex, "sex");
        Intrinsics.checkNotNullParameter(newErrorText, "errorText");
        return new PostPopulateProfileState(newName, newShouldRequestName, newAge, newAgeList, newShouldRequestAge, newEmail, newSex, newAgePickerVisible, newShouldRequestSex, newShouldRequestEmail, newEmailConfirmed, newNextEnabled, newError, newErrorText, newPage, newFakeState, newKeyboardVisible);
    }

    // Ages 18..100 as strings.
    private static ArrayList defaultAgeList() {
        // Yields 83 entries, since 100 - 18 + 1 = 83.
        IntProgression range = new IntRange(18, 100);
        ArrayList ages = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator it = range.iterator();
        while (it.hasNext()) {
            ages.add(String.valueOf(it.nextInt()));
        }
        return ages;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostPopulateProfileState)) {
            return false;
        }
        PostPopulateProfileState other = (PostPopulateProfileState) obj;
        // Any single differing field makes the result false. sex is compared with != so the same
        // instance is required, while strings and the list use areEqual.
        if (!Intrinsics.areEqual(this.name, other.name) || this.shouldRequestName != other.shouldRequestName || !Intrinsics.areEqual(this.age, other.age) || !Intrinsics.areEqual(this.ageList, other.ageList) || this.shouldRequestAge != other.shouldRequestAge || !Intrinsics.areEqual(this.email, other.email) || this.sex != other.sex || this.isAgePickerVisible != other.isAgePickerVisible || this.shouldRequestSex != other.shouldRequestSex || this.shouldRequestEmail != other.shouldRequestEmail || this.isEmailConfirmed != other.isEmailConfirmed || this.isNextEnabled != other.isNextEnabled || this.isError != other.isError || !Intrinsics.areEqual(this.errorText, other.errorText) || this.page != other.page || this.isFakeState != other.isFakeState || this.isKeyboardVisible != other.isKeyboardVisible) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int shouldRequestAgeHash;
        // Folds the fields in declaration order, multiplying the running value by 31 at each step.
        // Booleans add 1 or 0 and the string fields go through a_2.h, so fields that are equal
        // under equals give equal hashes.
        int ageListHash = (androidx.compose.animation.a_2.h(this.age, ((this.name.hashCode() * 31) + (this.shouldRequestName ? 1 : 0)) * 31, 31) + this.ageList.hashCode()) * 31;
        int trueHash = 1;
        if (this.shouldRequestAge) {
            shouldRequestAgeHash = 1;
        } else {
            shouldRequestAgeHash = 0;
        }
        int sexHash = (androidx.compose.animation.a_2.h(this.email, (ageListHash + shouldRequestAgeHash) * 31, 31) + this.sex.hashCode()) * 31;
        int agePickerHash = 0;
        if (this.isAgePickerVisible) {
            agePickerHash = 1;
        }
        int result = ((sexHash + agePickerHash) * 31) + (!this.shouldRequestSex ? 0 : 1);
        result = (result * 31) + (!this.shouldRequestEmail ? 0 : 1);
        result = (result * 31) + (!this.isEmailConfirmed ? 0 : 1);
        result = (result * 31) + (!this.isNextEnabled ? 0 : 1);
        result = (result * 31) + (!this.isError ? 0 : 1);
        int pageHash = (androidx.compose.animation.a_2.h(this.errorText, result * 31, 31) + this.page) * 31;
        int fakeStateHash = 0;
        if (this.isFakeState) {
            fakeStateHash = 1;
        }
        // isKeyboardVisible is folded in last, adding 1 when true.
        int beforeKeyboard = (pageHash + fakeStateHash) * 31;
        if (!this.isKeyboardVisible) {
            trueHash = 0;
        }
        return beforeKeyboard + trueHash;
    }

    @Override
    public final String toString() {
        // Fields are printed in declaration order. ageList is printed through its own toString.
        StringBuilder sb = new StringBuilder("PostPopulateProfileState(name=");
        sb.append(this.name);
        sb.append(", shouldRequestName=");
        sb.append(this.shouldRequestName);
        sb.append(", age=");
        sb.append(this.age);
        sb.append(", ageList=");
        sb.append(this.ageList);
        sb.append(", shouldRequestAge=");
        sb.append(this.shouldRequestAge);
        sb.append(", email=");
        sb.append(this.email);
        sb.append(", sex=");
        sb.append(this.sex);
        sb.append(", isAgePickerVisible=");
        sb.append(this.isAgePickerVisible);
        sb.append(", shouldRequestSex=");
        sb.append(this.shouldRequestSex);
        sb.append(", shouldRequestEmail=");
        sb.append(this.shouldRequestEmail);
        sb.append(", isEmailConfirmed=");
        sb.append(this.isEmailConfirmed);
        sb.append(", isNextEnabled=");
        sb.append(this.isNextEnabled);
        sb.append(", isError=");
        sb.append(this.isError);
        sb.append(", errorText=");
        sb.append(this.errorText);
        sb.append(", page=");
        sb.append(this.page);
        sb.append(", isFakeState=");
        sb.append(this.isFakeState);
        sb.append(", isKeyboardVisible=");
        sb.append(this.isKeyboardVisible);
        sb.append(")");
        return sb.toString();
    }

    // Each set bit in defaults replaces the matching field with its default value.
    public PostPopulateProfileState(String email, boolean isError, String errorText, int page, int defaults) {
        // Bits follow the copy$default layout. A set bit gives "" for name, age and email, 0 for
        // page, false for isError and "" for errorText, calls defaultAgeList for bit 8 and uses
        // SocialNetworkSex.UNDEFINED for bit 64. The request flags and isNextEnabled are true
        // exactly when their bit is set, while isAgePickerVisible, isEmailConfirmed, isFakeState
        // and isKeyboardVisible are always false. For example, defaults 16384 with page 3 yields
        // page 0.
        this((defaults & 1) != 0 ? "" : null, (defaults & 2) != 0, (defaults & 4) != 0 ? "" : null, (defaults & 8) != 0 ? defaultAgeList() : null, (defaults & 16) != 0, (defaults & 32) != 0 ? "" : email, (defaults & 64) != 0 ? SocialNetworkSex.UNDEFINED : null, false, (defaults & 256) != 0, (defaults & 512) != 0, false, (defaults & 2048) != 0, (defaults & 4096) != 0 ? false : isError, (defaults & 8192) != 0 ? "" : errorText, (defaults & 16384) != 0 ? 0 : page, false, false);
    }
}

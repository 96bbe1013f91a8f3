/*
 * Immutable snapshot of a user profile: names, demographic and location text, avatar data, birth
 * date parts, social counters, relationship flags, fbId, vkId and a banned flag. The constructor
 * stores its arguments without checks. equals compares every field, hashCode mixes every field,
 * and toString prints every field, all three in declaration order. A field added to the class
 * therefore has to be added to the constructor, equals, hashCode and toString together.
 */
package db;

public final class SocialUserDb {

  /**
   * The only long field; it seeds hashCode and is the first field that equals checks.
   */
  public final long id;
  public final String firstName;
  public final String lastName;
  public final String sex;
  /**
   * Boxed so that the age can be null; a null age adds 0 to hashCode.
   */
  public final Integer age;
  public final String alias;
  public final String city;
  public final String country;
  public final String profilePath;
  public final boolean premium;
  public final boolean hasAvatar;
  public final String croppedAvatar;
  /**
   * Day, month and year are separate nullable Integers, so each of them can be null on its own.
   */
  public final Integer birthDay;
  public final Integer birthMonth;
  public final Integer birthYear;
  public final String about;
  public final String relations;
  /**
   * Counters are primitive ints, so they are never null and enter hashCode as their own value; a
   * count of 0 adds nothing.
   */
  public final int friendsCount;
  public final int subscribersCount;
  public final int subscriptionsCount;
  public final String nativeCity;
  public final int newMessagesCount;
  public final int newFavoritedYouCount;
  public final int imageCount;
  /**
   * The four in* flags are primitive and enter hashCode as 1 or 0.
   */
  public final boolean inSubscriptions;
  public final boolean inSubscribers;
  public final boolean inBlockedUsers;
  public final boolean inFavorites;

  public final String fbId;
  public final String vkId;
  /**
   * Boxed, so it has three states: null, true or false. equals and hashCode tell all three apart.
   */
  public final Boolean banned;

  public SocialUserDb(
      long id, String firstName, String lastName, String sex, Integer age,
      String alias, String city, String country, String profilePath, boolean premium,
      boolean hasAvatar, String croppedAvatar, Integer birthDay, Integer birthMonth,
      Integer birthYear, String about, String relations, int friendsCount, int subscribersCount,
      int subscriptionsCount, String nativeCity, int newMessagesCount, int newFavoritedYouCount,
      int imageCount, boolean inSubscriptions, boolean inSubscribers, boolean inBlockedUsers,
      boolean inFavorites, String fbId, String vkId, Boolean banned) {
    // Arguments are stored as given, with no null or range checks, so any String or boxed field
    // may be null.
    this.id = id;
    this.firstName = firstName;
    this.lastName = lastName;
    this.sex = sex;
    this.age = age;
    this.alias = alias;
    this.city = city;
    this.country = country;
    this.profilePath = profilePath;
    this.premium = premium;
    this.hasAvatar = hasAvatar;
    this.croppedAvatar = croppedAvatar;
    this.birthDay = birthDay;
    this.birthMonth = birthMonth;
    this.birthYear = birthYear;
    this.about = about;
    this.relations = relations;
    this.friendsCount = friendsCount;
    this.subscribersCount = subscribersCount;
    this.subscriptionsCount = subscriptionsCount;
    this.nativeCity = nativeCity;
    this.newMessagesCount = newMessagesCount;
    this.newFavoritedYouCount = newFavoritedYouCount;
    this.imageCount = imageCount;
    this.inSubscriptions = inSubscriptions;
    this.inSubscribers = inSubscribers;
    this.inBlockedUsers = inBlockedUsers;
    this.inFavorites = inFavorites;
    this.fbId = fbId;
    this.vkId = vkId;
    this.banned = banned;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SocialUserDb)) return false;

    SocialUserDb u = (SocialUserDb) o;
    // Comparisons run in declaration order and stop at the first difference; primitives are
    // compared with != and every reference field goes through d.g.
    if (this.id != u.id) return false;
    if (!com.bumptech.glide.d.g(this.firstName, u.firstName)) return false;
    if (!com.bumptech.glide.d.g(this.lastName, u.lastName)) return false;
    if (!com.bumptech.glide.d.g(this.sex, u.sex)) return false;
    if (!com.bumptech.glide.d.g(this.age, u.age)) return false;
    if (!com.bumptech.glide.d.g(this.alias, u.alias)) return false;
    if (!com.bumptech.glide.d.g(this.city, u.city)) return false;
    if (!com.bumptech.glide.d.g(this.country, u.country)) return false;
    if (!com.bumptech.glide.d.g(this.profilePath, u.profilePath)) return false;
    if (this.premium != u.premium) return false;
    if (this.hasAvatar != u.hasAvatar) return false;
    if (!com.bumptech.glide.d.g(this.croppedAvatar, u.croppedAvatar)) return false;
    if (!com.bumptech.glide.d.g(this.birthDay, u.birthDay)) return false;
    if (!com.bumptech.glide.d.g(this.birthMonth, u.birthMonth)) return false;
    if (!com.bumptech.glide.d.g(this.birthYear, u.birthYear)) return false;
    if (!com.bumptech.glide.d.g(this.about, u.about)) return false;
    if (!com.bumptech.glide.d.g(this.relations, u.relations)) return false;
    if (this.friendsCount != u.friendsCount) return false;
    if (this.subscribersCount != u.subscribersCount) return false;
    if (this.subscriptionsCount != u.subscriptionsCount) return false;
    if (!com.bumptech.glide.d.g(this.nativeCity, u.nativeCity)) return false;
    if (this.newMessagesCount != u.newMessagesCount) return false;
    if (this.newFavoritedYouCount != u.newFavoritedYouCount) return false;
    if (this.imageCount != u.imageCount) return false;
    if (this.inSubscriptions != u.inSubscriptions) return false;
    if (this.inSubscribers != u.inSubscribers) return false;
    if (this.inBlockedUsers != u.inBlockedUsers) return false;
    if (this.inFavorites != u.inFavorites) return false;
    if (!com.bumptech.glide.d.g(this.fbId, u.fbId)) return false;
    if (!com.bumptech.glide.d.g(this.vkId, u.vkId)) return false;
    return com.bumptech.glide.d.g(this.banned, u.banned);
  }

  @Override
  public final int hashCode() {
    long id = this.id;
    // Starts from the id folded as in Long.hashCode. Each later field then gives result * 31 +
    // fieldHash, with null references adding 0; int overflow wraps silently, which does no harm to
    // a hash.
    int result = (int) (id ^ (id >>> 32));
    result = result * 31 + (this.firstName == null ? 0 : this.firstName.hashCode());
    // With id 1 and both names null, the first three steps give 1, then 31, then 961.
    result = result * 31 + (this.lastName == null ? 0 : this.lastName.hashCode());
    result = result * 31 + (this.sex == null ? 0 : this.sex.hashCode());
    result = result * 31 + (this.age == null ? 0 : this.age.hashCode());
    result = result * 31 + (this.alias == null ? 0 : this.alias.hashCode());
    result = result * 31 + (this.city == null ? 0 : this.city.hashCode());
    result = result * 31 + (this.country == null ? 0 : this.country.hashCode());
    result = result * 31 + (this.profilePath == null ? 0 : this.profilePath.hashCode());
    // Primitive booleans add 1 or 0, unlike banned below, whose Boolean.hashCode adds 1231 for
    // true and 1237 for false.
    int premium = this.premium ? 1 : 0;
    int hasAvatar = this.hasAvatar ? 1 : 0;
    result = result * 31 + premium;
    result = result * 31 + hasAvatar;
    result = result * 31 + (this.croppedAvatar == null ? 0 : this.croppedAvatar.hashCode());
    result = result * 31 + (this.birthDay == null ? 0 : this.birthDay.hashCode());
    result = result * 31 + (this.birthMonth == null ? 0 : this.birthMonth.hashCode());
    result = result * 31 + (this.birthYear == null ? 0 : this.birthYear.hashCode());
    result = result * 31 + (this.about == null ? 0 : this.about.hashCode());
    result = result * 31 + (this.relations == null ? 0 : this.relations.hashCode());
    // Counters are added unchanged; for example, a running result of 10 with friendsCount 4
    // becomes 10 * 31 + 4 = 314.
    result = result * 31 + this.friendsCount;
    result = result * 31 + this.subscribersCount;
    result = result * 31 + this.subscriptionsCount;
    result = result * 31 + (this.nativeCity == null ? 0 : this.nativeCity.hashCode());
    result = result * 31 + this.newMessagesCount;
    result = result * 31 + this.newFavoritedYouCount;
    result = result * 31 + this.imageCount;
    result = result * 31 + (this.inSubscriptions ? 1 : 0);
    result = result * 31 + (this.inSubscribers ? 1 : 0);
    result = result * 31 + (this.inBlockedUsers ? 1 : 0);
    result = result * 31 + (this.inFavorites ? 1 : 0);
    result = result * 31 + (this.fbId == null ? 0 : this.fbId.hashCode());
    result = result * 31 + (this.vkId == null ? 0 : this.vkId.hashCode());
    Boolean b = this.banned;
    // banned is the last field mixed and has no multiply after its addition; a null banned adds 0,
    // which differs from both 1231 and 1237.
    return result * 31 + (b != null ? b.hashCode() : 0);
  }

  @Override
  public final String toString() {
    // Reference fields that are null print as the text null.
    return "SocialUserDb(id=" + this.id + ", firstName=" + this.firstName + ", lastName=" +
        this.lastName + ", sex=" + this.sex + ", age=" + this.age + ", alias=" + this.alias +
        ", city=" + this.city + ", country=" + this.country + ", profilePath=" + this.profilePath +
        ", premium=" + this.premium + ", hasAvatar=" + this.hasAvatar + ", croppedAvatar=" +
        this.croppedAvatar + ", birthDay=" + this.birthDay + ", birthMonth=" + this.birthMonth +
        ", birthYear=" + this.birthYear + ", about=" + this.about + ", relations=" + this.relations +
        ", friendsCount=" + this.friendsCount + ", subscribersCount=" + this.subscribersCount +
        ", subscriptionsCount=" + this.subscriptionsCount + ", nativeCity=" + this.nativeCity +
        ", newMessagesCount=" + this.newMessagesCount + ", newFavoritedYouCount=" +
        this.newFavoritedYouCount + ", imageCount=" + this.imageCount + ", inSubscriptions=" +
        this.inSubscriptions + ", inSubscribers=" + this.inSubscribers + ", inBlockedUsers=" +
        this.inBlockedUsers + ", inFavorites=" + this.inFavorites + ", fbId=" + this.fbId +
        ", vkId=" + this.vkId + ", banned=" + this.banned + ")";
  }
}

package app.ui.carddetails;

import android.text.TextUtils;

import app.account.ContactActions;
import app.account.EventRepository;
import app.haystack.edit.ItemService;
import app.model.Card;
import app.model.ExtendedColorPalette;
import app.model.ItemDetailsFull;
import app.model.ScanResult;
import app.ui.DisposableViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * View model for card details. It keeps the card, the photo list and the "now cards" keyed by type,
 * and it pushes to the view only after one is attached.
 */
public class CardDetailsViewModel extends DisposableViewModel implements GalleryListener, CardDetailsDialogActions {

	private CardDetailsView view;
	private long cardId;

	private final ItemService itemService;
	private final ContactActions cardRepo;
	private final EventRepository companyRepo;

	private Card card;
	private List<String> photos;

	/**
	 * Holds one entry per getType() value, so adding a card whose type is already present replaces
	 * that card.
	 */
	private final Map<Integer, ItemKind> nowCards = new HashMap<>();

	private BehaviorSubject<List<ItemKind>> nowCardsSubject = BehaviorSubject.create();

	/** The last item list, sent with the personal note on export. */
	private List<ItemDetailsFull> items = Collections.emptyList();

	/**
	 * Items that share a key. The constructor adds the first item, so the group is never empty and
	 * first() always has an element.
	 */
	static class DetailGroup implements Comparable<DetailGroup>, CardSubtitles {

		List<ItemDetailsFull> items;

		DetailGroup(ItemDetailsFull firstItem) {
			items = new ArrayList<>();
			items.add(firstItem);
		}

		@Override
		public String getDescription() {
			return first().getIconUrl();
		}

		public void add(ItemDetailsFull item) {
			items.add(item);
		}

		@Override
		public String getSubtitle() {
			return first().getTitle();
		}

		@Override
		public int compareTo(DetailGroup another) {
			// Groups are ordered by their first item's order alone.
			return first().getOrder() - another.first().getOrder();
		}

		public List<ItemDetailsFull> getItems() {
			return items;
		}

		ItemDetailsFull first() {
			return items.get(0);
		}
	}

	/**
	 * One detail row with an optional second item, which is used to pair the SMS item with the
	 * mobile number.
	 */
	static class Detail implements CardInfo, Comparable<Detail> {

		final ItemDetailsFull primaryItem;
		final ItemDetailsFull secondaryItem;

		public Detail(ItemDetailsFull primaryItem) {
			this(primaryItem, null);
		}

		public Detail(ItemDetailsFull primaryItem, ItemDetailsFull secondaryItem) {
			this.primaryItem = primaryItem;
			this.secondaryItem = secondaryItem;
		}

		@Override
		public String getId() {
			return primaryItem.getCosmeticValue();
		}

		@Override
		public String getStatus() {
			return primaryItem.getIconUrl();
		}

		@Override
		public String getDate() {
			return primaryItem.getTitle();
		}

		@Override
		public String getTitle() {
			return primaryItem.getCosmeticValue();
		}

		@Override
		public String getBody() {
			// This is null when the row was built from one item only.
			return secondaryItem != null ? secondaryItem.getIconUrl() : null;
		}

		@Override
		public int compareTo(Detail another) {
			return primaryItem.compareTo(another.primaryItem);
		}
	}

	public CardDetailsViewModel(ItemService itemService, ContactActions cardRepo, EventRepository companyRepo) {
		this.itemService = itemService;
		this.cardRepo = cardRepo;
		this.companyRepo = companyRepo;
	}

	/**
	 * The map changes even when no view is attached; nothing is emitted until a view exists and a
	 * later call runs. Each emission is a new copy of all values, so later map changes leave a
	 * list that was already sent untouched. Order follows the HashMap and is not stable.
	 */
	private void addNowCards(ItemKind... cards) {
		for (ItemKind card : cards) {
			nowCards.put(card.getType(), card);
		}
		if (view == null) return;
		nowCardsSubject.onNext(new ArrayList<>(nowCards.values()));
	}

	private void removeNowCard(int cardType) {
		nowCards.remove(cardType);
		// Calling this with no cards just re-emits the current map.
		addNowCards();
	}

	/**
	 * A single scan is enough to show the scan card; an empty list removes type 2. The card holds
	 * the front and back image of each scan.
	 */
	private void updateScanCard(List<ScanResult> scans) {
		if (scans.size() > 0) {
			List<String> sides = new ArrayList<>();
			for (ScanResult scan : scans) {
				if (scan.getFrontText() != null) sides.add(scan.getFrontText());
				if (scan.getBackText() != null) sides.add(scan.getBackText());
			}
			addNowCards(new GalleryCard(sides));
		} else {
			removeNowCard(2);
		}
	}

	private void updateForwardToCompany(List companies) {
		if (companies.isEmpty()) {
			removeNowCard(5);
		} else {
			addNowCards(new ForwardCardType());
		}
	}

	public void setView(CardDetailsView view) {
		this.view = view;
	}

	@Override
	public void onDismiss() {
		view.dismissDialog();
	}

	@Override
	public void onConfirm() {
		verify();
	}

	/**
	 * Sends the card's verification to its e-mail address.
	 */
	public void verify() {
		view.shareWithEmail(card.getItemHash(), cardRepo.getEmail(cardId));
	}

	public void edit() {
		view.openEditor(card.getItemId());
	}

	/**
	 * Mails the card's details together with the personal note.
	 */
	public void export() {
		view.exportDetails(items, cardRepo.getName(cardId));
	}

	@Override
	public void onImagesSelected(List<String> sides, int currentPage) {
		view.showPhotoViewer(sides, currentPage);
	}

	public Observable<List<ItemKind>> observeNowCards() {
		return nowCardsSubject;
	}

	/**
	 * The id is stored first because every callback and later action reads cardId. Each mapper
	 * below subscribes to the same items source on its own. The refresh is started after the card
	 * and company subscriptions are in place.
	 */
	public void loadItem(long id) {
		cardId = id;
		getDisposables().add(cardRepo.getContactLive(cardId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::showCard));
		getDisposables().add(companyRepo.getAllItems()
				.distinctUntilChanged()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::updateForwardToCompany));
		itemService.updateLastAccessed(cardId);

		Observable<List<ItemDetailsFull>> items = cardRepo.getFieldsLive(id);

		getDisposables().add(items
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(list -> this.items = list));
		getDisposables().add(items
				.map(new ColourMapper())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::applyPalette));
		getDisposables().add(items.map(new ActionIconMapper())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::showActionIcons));
		getDisposables().add(items.map(new DetailsMapper())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::showDetails));
		getDisposables().add(items.map(new PhotoMapper())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::showPhotos));

		getDisposables().add(cardRepo.getAddressesLive(cardId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::updateScanCard));
	}

	private void showCard(Card card) {
		// The card is stored before the view check, so edit() and onTextClicked() work once a card
		// has arrived, even with no view attached.
		this.card = card;

		if (this.view == null) {
			return;
		}

		view.showOwner(card.getMainTitle(), byLine(card.getRole(), card.getOrganization()));

		// A card the user did not create is a public one.
		boolean publicCard = !this.card.isCreator();

		// A card is editable when it is public or not yet claimed, and claimable only when it is
		// public and unclaimed.
		view.setEditEnabled(publicCard || !this.card.isClaimed());
		view.setVerifyEnabled(publicCard && !this.card.isClaimed());

		view.setSignatureEnabled(publicCard);
		view.showAvatar(this.card.getAvatarPath());

		// A public card drops the note card and then drops the verify or the link card depending
		// on claim state. A personal card adds the note card and drops both.
		if (publicCard) {
			removeNowCard(3);

			if (this.card.isClaimed()) {
				addNowCards(new LinkKind());
			} else {
				addNowCards(new VerifyInfoCardType());
			}
			removeNowCard(this.card.isClaimed() ? 1 : 4);
		} else {
			addNowCards(new NoteKind());

			removeNowCard(4);
			removeNowCard(1);
		}
	}

	/**
	 * Role and organization joined by a comma; null when neither is present.
	 */
	private static String byLine(String role, String organization) {
		if (!TextUtils.isEmpty(role) && !TextUtils.isEmpty(organization)) {
			return role + ", " + organization;
		}
		if (!TextUtils.isEmpty(role)) {
			return role;
		}
		return TextUtils.isEmpty(organization) ? null : organization;
	}

	private void showPhotos(List<String> photoUrls) {
		this.photos = photoUrls;
		if (view != null) {
			view.addPhotos(photos);
		}
	}

	private void showDetails(List<CardInfo> details) {
		if (view != null) {
			view.updateDetails(details);
		}
	}

	private void showActionIcons(List<? extends CardSubtitles> items) {
		if (view != null) {
			view.showActions(new ArrayList<>(items));
		}
	}

	private void applyPalette(ExtendedColorPalette palette) {
		if (view != null) {
			view.showPalette(palette);
		}
	}

	public void delete() {
		// The card is deleted first and the view is closed after.
		cardRepo.deleteContact(cardId);
		view.close();
	}

	/**
	 * The index is a place in the gallery, which shows the scan card's sides, so the viewer opens
	 * on those sides.
	 */
	public void expandGallery(int index) {
		GalleryCard gallery = (GalleryCard) nowCards.get(2);
		view.showPhotoViewer(gallery.getImages(), index);
	}

	public void share() {
		if (view != null) {
			view.shareItem(cardId);
		}
	}

	/**
	 * Only Detail is accepted; any other implementation fails the cast.
	 */
	public void doAction(CardInfo cardDetail) {
		view.performAction(cardId, ((Detail) cardDetail).primaryItem);
	}

	public void doSecondaryAction(CardInfo cardDetail) {
		// For a single-item detail, secondaryItem is null and is passed on unchanged.
		view.performAction(cardId, ((Detail) cardDetail).secondaryItem);
	}

	/**
	 * Actions that are not groups are ignored. A group with one item opens it directly; a group
	 * with several becomes a list of single-item details to choose from.
	 */
	public void doAction(CardSubtitles action) {
		if (action instanceof DetailGroup) {
			DetailGroup group = (DetailGroup) action;
			if (group.getItems().size() == 1) {
				view.performAction(cardId, group.getItems().get(0));
			} else {
				List<CardInfo> options = new ArrayList<>();
				for (ItemDetailsFull item : group.getItems()) {
					options.add(new Detail(item));
				}
				view.showDetails(options);
			}
		}
	}

	/**
	 * Only types that start with "Color" count, and a later item of the same type overwrites an
	 * earlier one. A type with no item reaches the builder as null. Items without a type (columns
	 * with no markup) are skipped.
	 */
	private static class ColourMapper implements Func1<List<ItemDetailsFull>, ExtendedColorPalette> {
		@Override
		public ExtendedColorPalette call(List<ItemDetailsFull> items) {
			Map<String, String> colourMap = new HashMap<>();
			for (ItemDetailsFull item : items) {
				String colourId = item.getUrl();
				if (colourId != null && colourId.startsWith("Color")) {
					colourMap.put(colourId, item.getValue());
				}
			}

			return new ExtendedColorPalette(
					colourMap.get("ColorAvatarBackground"),
					colourMap.get("ColorBannerBackground"),
					colourMap.get("ColorActionBarIcons"),
					colourMap.get("ColorDetailsBackground"),
					colourMap.get("ColorTextGroup1"),
					colourMap.get("ColorTextGroup2"),
					colourMap.get("ColorDivider"),
					colourMap.get("ColorTextGroup3"),
					colourMap.get("ColorActionIcons"),
					colourMap.get("ColorActionIconsBackground"),
					colourMap.get("ColorAddToContactsIconAndText"));
		}
	}

	private static class ActionIconMapper implements Func1<List<ItemDetailsFull>, List<DetailGroup>> {
		@Override
		public List<DetailGroup> call(List<ItemDetailsFull> items) {
			// Keep only the ActionIcons
			for (int i = 0; i < items.size(); i++) {
				ItemDetailsFull itemDetailsFull = items.get(i);
				if (!"ActionIcon".equals(itemDetailsFull.getUrl())) {
					items.remove(i);
					// Step back so the element that shifted into slot i gets checked. For example,
					// removing index 1 from [A, B, C] moves C to index 1.
					i--;
				}
			}

			// Items are grouped by key. The HashMap order doesn't matter because the sort below
			// reorders by each group's first item.
			Map<String, DetailGroup> groups = new HashMap<>();
			for (ItemDetailsFull item : items) {
				String id = item.getSubtitle();
				DetailGroup idGroup = groups.get(id);
				if (idGroup == null) {
					groups.put(id, new DetailGroup(item));
				} else {
					idGroup.add(item);
				}
			}

			List<DetailGroup> result = new ArrayList<>(groups.values());
			Collections.sort(result);
			return result;
		}
	}

	private static class PhotoMapper implements Func1<List<ItemDetailsFull>, List<String>> {
		@Override
		public List<String> call(List<ItemDetailsFull> items) {
			// The banner goes first, followed by photos in item order, and with several banners
			// the last one wins. For example, Photo a, Banner b, Photo c gives [b, a, c].
			List<String> photoUrls = new ArrayList<>(5);
			String bannerUrl = null;
			for (ItemDetailsFull item : items) {

				if ("Photo".equals(item.getUrl())) {
					photoUrls.add(item.getValue());
				}

				if ("Banner".equals(item.getUrl())) {
					bannerUrl = item.getValue();
				}
			}

			if (bannerUrl != null) {
				photoUrls.add(0, bannerUrl);
			}

			return photoUrls;
		}
	}

	private static class DetailsMapper implements Func1<List<ItemDetailsFull>, List<CardInfo>> {
		@Override
		public List<CardInfo> call(List<ItemDetailsFull> items) {
			// Keeps ActionIcon and ListItem items. A vcMobileNumber1 followed directly by vcSMS
			// becomes one row, and the SMS item's own type is not checked. An SMS item that is not
			// adjacent stays a separate row. For example, [vcMobileNumber1, vcSMS, vcEmail] gives
			// two rows.
			List<Detail> details = new LinkedList<>();
			for (int i = 0; i < items.size(); i++) {
				ItemDetailsFull item = items.get(i);
				if ("ActionIcon".equals(item.getUrl()) || "ListItem".equals(item.getUrl())) {
					//Check if there's SMS item after pNr to link it for button
					ItemDetailsFull sms = i + 1 < items.size() ? items.get(i + 1) : null;
					if ("vcMobileNumber1".equals(item.getSubtitle()) && sms != null && "vcSMS".equals(sms.getSubtitle())) {
						//combine two items
						details.add(new Detail(item, sms));
						i++; //skip the secondary: pNr and SMS are combined
					} else {
						details.add(new Detail(item));
					}
				}
			}

			// Rows are sorted by their primary item only.
			Collections.sort(details);
			return new ArrayList<>(details);
		}
	}

}

package com.alviRel.haystack.ui.cardDetails;

import com.alviRel.haystack.data.CardRepo;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.model.ByLineBuilder;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.ExtendedColorPalette;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.ui.RxViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Presenter for card details. It keeps the card, the photo list and the "now cards" keyed by type,
 * and it pushes to the view only after one is attached.
 */
public class CardDetailsPresenter extends RxViewModel implements ScanCardActions, VerifyInfoCardActions {

	private CardDetailsContract$View view;
	private long cardId;

	private final ItemService itemService;
	private final CardRepo cardRepo;
	private final CompanyRepo companyRepo;

	private Card card;
	private List<String> photos;

	/**
	 * Holds one entry per getType() value, so adding a card whose type is already present replaces
	 * that card.
	 */
	private final Map<Integer, CardDetailsContract$NowCard> nowCards = new HashMap<>();

	private BehaviorSubject<List<CardDetailsContract$NowCard>> nowCardsSubject = BehaviorSubject.create();

	/**
	 * Items that share a key. The constructor adds the first item, so the group is never empty and
	 * first() always has an element.
	 */
	static class DetailGroup implements Comparable<DetailGroup>, CardDetailsContract$Action {

		List<ItemDetailsFull> items;

		DetailGroup(ItemDetailsFull firstItem) {
			items = new ArrayList<>();
			items.add(firstItem);
		}

		@Override
		public String getIcon() {
			return first().getIcon();
		}

		public void add(ItemDetailsFull item) {
			items.add(item);
		}

		@Override
		public String getDescription() {
			return first().getDescription();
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
	static class Detail implements CardDetailsContract$CardDetail, Comparable<Detail> {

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
		public String getKey() {
			return primaryItem.getKey();
		}

		@Override
		public String getIcon() {
			return primaryItem.getIcon();
		}

		@Override
		public String getLabel() {
			return primaryItem.getTitle();
		}

		@Override
		public String getText() {
			return primaryItem.getText();
		}

		@Override
		public String getTitle() {
			return primaryItem.getText();
		}

		@Override
		public String getSecondaryIcon() {
			// This is null when the row was built from one item only.
			return secondaryItem != null ? secondaryItem.getIcon() : null;
		}

		@Override
		public int compareTo(Detail another) {
			return primaryItem.compareTo(another.primaryItem);
		}
	}

	CardDetailsPresenter(ItemService itemService, CardRepo cardRepo, CompanyRepo companyRepo) {
		this.itemService = itemService;
		this.cardRepo = cardRepo;
		this.companyRepo = companyRepo;
	}

	/**
	 * The map changes even when no view is attached; nothing is emitted until a view exists and a
	 * later call runs. Each emission is a new copy of all values, so later map changes leave a
	 * list that was already sent untouched. Order follows the HashMap and is not stable.
	 */
	private void addNowCards(CardDetailsContract$NowCard... cards) {
		for (CardDetailsContract$NowCard card : cards) {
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
	 * A single scan is enough to show the scan card; an empty list removes type 2.
	 */
	private void updateScanCard(List scans) {
		if (scans.size() > 0) {
			addNowCards(new CardDetailsContract$ScanCard());
		} else {
			removeNowCard(2);
		}
	}

	private void updateForwardToCompany(List companies) {
		if (companies.isEmpty()) {
			removeNowCard(5);
		} else {
			addNowCards(new CardDetailsContract$ForwardToCompanyCard());
		}
	}

	public void attachView(CardDetailsContract$View view) {
		this.view = view;
	}

	public void onAddToContacts() {
		view.addToContacts(cardId);
	}

	public void onDismiss() {
		view.dismiss();
	}

	@Override
	public void confirm() {
		view.showConfirmation();
	}

	@Override
	public void edit() {
		view.showEditCard(card.getItemId(), cardRepo.getEditData(cardId));
	}

	@Override
	public void showScanSide(List<String> sides, int currentPage) {
		view.showPhotoViewer(sides, currentPage);
	}

	public Observable<List<CardDetailsContract$NowCard>> getNowCards() {
		return nowCardsSubject;
	}

	/**
	 * The id is stored first because every callback and later action reads cardId. Each mapper
	 * below subscribes to the same items source on its own. The refresh is started after the card
	 * and company subscriptions are in place.
	 */
	public void loadCard(long id) {
		cardId = id;
		subscriptions.add(cardRepo.observeCard(cardId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::showCard));
		subscriptions.add(companyRepo.observeCompanies()
				.distinctUntilChanged()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::updateForwardToCompany));
		itemService.refreshItems(cardId);

		Observable<List<ItemDetailsFull>> items = cardRepo.observeItems(id);

		subscriptions.add(items
				.map(new ColourMapper())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::applyPalette));
		subscriptions.add(items.map(new ActionIconMapper())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::showActionIcons));
		subscriptions.add(items.map(new DetailsMapper())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::showDetails));
		subscriptions.add(items.map(new PhotoMapper())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::showPhotos));

		subscriptions.add(cardRepo.observeScans(cardId)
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

		view.showHeader(card.getName(), ByLineBuilder.build(this.card));

		// A card is editable when it is public or not yet claimed, and claimable only when it is
		// public and unclaimed.
		view.setEditable(this.card.isPublicCard() || !this.card.isClaimed());
		view.setClaimable(this.card.isPublicCard() && !this.card.isClaimed());

		view.setPublicCard(this.card.isPublicCard());
		view.showAvatar(this.card.getAvatarUrl());

		// A public card drops type 1 and then drops type 4 or 6 depending on claim state. A
		// personal card adds the note card and drops both 4 and 6.
		if (card.isPublicCard()) {
			removeNowCard(1);

			if (this.card.isClaimed()) {
				addNowCards(new CardDetailsContract$VerifiedNowCard());
			} else {
				addNowCards(new CardDetailsContract$ClaimCardNowCard());
			}
			removeNowCard(this.card.isClaimed() ? 4 : 6);
		} else {
			addNowCards(new CardDetailsContract$PersonalNoteCard());

			removeNowCard(6);
			removeNowCard(4);
		}
	}

	private void showPhotos(List<String> photoUrls) {
		this.photos = photoUrls;
		if (view != null) {
			view.showPhotos(photos);
		}
	}

	private void showDetails(List details) {
		if (view != null) {
			view.showDetails(details);
		}
	}

	private void showActionIcons(List items) {
		if (view != null) {
			view.showActionIcons(items);
		}
	}

	private void applyPalette(ExtendedColorPalette palette) {
		if (view != null) {
			view.applyPalette(palette);
		}
	}

	private void showCardItems(String cardTitle, List cardItems) {
		view.showItems(cardItems, cardTitle);
	}

	public void loadItems() {
		// The title is read once per call, so later title changes don't reach this list.
		String cardTitle = cardRepo.getCardTitle(cardId);
		cardRepo.observeItems(cardId)
				.first()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(items -> showCardItems(cardTitle, items));
	}

	public void onRefresh() {
		view.refresh();
	}

	public void release() {
		// The card is deleted first and the view is closed after.
		cardRepo.deleteCard(cardId);
		view.close();
	}

	public void onPhotoSelected(int index) {
		// photos stays null until the first photo list arrives.
		view.showPhotoViewer(photos, index);
	}

	public void onShare() {
		if (view != null) {
			view.share(cardId);
		}
	}

	/**
	 * This needs a card that has already been delivered. A null or empty avatar URL opens nothing.
	 */
	public void onTextClicked() {
		String avatarPath = card.getAvatarUrl();

		if (avatarPath == null || avatarPath.isEmpty()) {
			return;
		}

		view.showPhotoViewer(CollectionsKt.listOf(new String[]{avatarPath}), 0);
	}

	/**
	 * Only Detail is accepted; any other implementation fails the cast.
	 */
	public void onPrimaryDetailClicked(CardDetailsContract$CardDetail cardDetail) {
		view.openDetail(cardId, ((Detail) cardDetail).primaryItem);
	}

	public void onSecondaryDetailClicked(CardDetailsContract$CardDetail cardDetail) {
		// For a single-item detail, secondaryItem is null and is passed on unchanged.
		view.openDetail(cardId, ((Detail) cardDetail).secondaryItem);
	}

	/**
	 * Actions that are not groups are ignored. A group with one item opens it directly; a group
	 * with several becomes a list of single-item details to choose from.
	 */
	public void onActionClicked(CardDetailsContract$Action action) {
		if (action instanceof DetailGroup) {
			DetailGroup dg = (DetailGroup) action;
			if (dg.getItems().size() == 1) {
				view.openDetail(cardId, dg.getItems().get(0));
			} else {
				List<CardDetailsContract$CardDetail> options = new ArrayList<>();
				for (ItemDetailsFull idf : dg.getItems()) {
					options.add(new Detail(idf));
				}
				view.showDetailOptions(options);
			}
		}
	}

	/**
	 * Only types that start with "Color" count, and a later item of the same type overwrites an
	 * earlier one. A type with no item reaches the builder as null. Every item needs a non-null
	 * type.
	 */
	private static class ColourMapper implements Func1<List<ItemDetailsFull>, ExtendedColorPalette> {
		@Override
		public ExtendedColorPalette call(List<ItemDetailsFull> items) {
			Map<String, String> colourMap = new HashMap<>();
			for (ItemDetailsFull item : items) {
				String colourId = item.getType();
				if (colourId.startsWith("Color")) {
					colourMap.put(colourId, item.getValue());
				}
			}

			ExtendedColorPalette.Builder builder = new ExtendedColorPalette.Builder();
			builder.avatarBackground(colourMap.get("ColorAvatarBackground"));
			builder.bannerBackground(colourMap.get("ColorBannerBackground"));
			builder.actionBarIcons(colourMap.get("ColorActionBarIcons"));
			builder.textGroup1(colourMap.get("ColorTextGroup1"));
			builder.textGroup2(colourMap.get("ColorTextGroup2"));
			builder.bannerOpaqueForegroundLandscape(colourMap.get("ColorBannerOpaqueForegroundLandscape"));
			builder.actionIconsAndTextLandscape(colourMap.get("ColorActionIconsAndTextLandscape"));
			builder.detailsBackground(colourMap.get("ColorDetailsBackground"));
			builder.divider(colourMap.get("ColorDivider"));
			builder.actionIconsBackground(colourMap.get("ColorActionIconsBackground"));
			builder.actionIcons(colourMap.get("ColorActionIcons"));
			builder.textGroup3(colourMap.get("ColorTextGroup3"));
			builder.addToContactsBackground(colourMap.get("ColorAddToContactsBackground"));
			builder.addToContactsIconAndText(colourMap.get("ColorAddToContactsIconAndText"));
			return builder.build();
		}
	}

	private static class ActionIconMapper implements Func1<List<ItemDetailsFull>, List<DetailGroup>> {
		@Override
		public List<DetailGroup> call(List<ItemDetailsFull> items) {
			// Keep only the ActionIcons
			for (int i = 0; i < items.size(); i++) {
				ItemDetailsFull itemDetailsFull = items.get(i);
				if (!"ActionIcon".equals(itemDetailsFull.getType())) {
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
				String id = item.getKey();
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

				if ("Photo".equals(item.getType())) {
					photoUrls.add(item.getValue());
				}

				if ("Banner".equals(item.getType())) {
					bannerUrl = item.getValue();
				}
			}

			if (bannerUrl != null) {
				photoUrls.add(0, bannerUrl);
			}

			return photoUrls;
		}
	}

	private static class DetailsMapper implements Func1<List<ItemDetailsFull>, List<? extends CardDetailsContract$CardDetail>> {
		@Override
		public List<? extends CardDetailsContract$CardDetail> call(List<ItemDetailsFull> items) {
			// Keeps ActionIcon and ListItem items. A vcMobileNumber1 followed directly by vcSMS
			// becomes one row, and the SMS item's own type is not checked. An SMS item that is not
			// adjacent stays a separate row. For example, [vcMobileNumber1, vcSMS, vcEmail] gives
			// two rows.
			List<Detail> details = new LinkedList<>();
			for (int i = 0; i < items.size(); i++) {
				ItemDetailsFull item = items.get(i);
				if ("ActionIcon".equals(item.getType()) || "ListItem".equals(item.getType())) {
					//Check if there's SMS item after pNr to link it for button
					ItemDetailsFull sms = i + 1 < items.size() ? items.get(i + 1) : null;
					if ("vcMobileNumber1".equals(item.getKey()) && sms != null && "vcSMS".equals(sms.getKey())) {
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
			return details;
		}
	}

}

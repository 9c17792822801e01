// Stand-in for the hold'em equity engine that the native library pokerstovedemo wraps (see
// pokerstove.h).
#include "pokerstove.h"

#include <algorithm>

namespace pokerstove {

static const std::string RANKS = "23456789TJQKA";
static const std::string SUITS = "cdhs";

enum { HIGH_CARD, PAIR, TWO_PAIR, TRIPS, STRAIGHT, FLUSH, FULL_HOUSE, QUADS, STRAIGHT_FLUSH };

static CardSet card(int rank, int suit) {
	return CardSet(1) << (16 * suit + rank);
}

bool parseCards(const std::string& text, CardSet& cards) {
	cards = 0;
	if (text.size() % 2 != 0)
		return false;
	for (size_t i = 0; i < text.size(); i += 2) {
		size_t rank = RANKS.find(text[i]), suit = SUITS.find(text[i + 1]);
		if (rank == std::string::npos || suit == std::string::npos || (cards & card(rank, suit)))
			return false;
		cards |= card(rank, suit);
	}
	return true;
}

// Adds every combination of the two ranks, kind 's' suited, 'o' offsuit, 0 either.
static void addCombinations(int high, int low, char kind, std::vector<CardSet>& hands) {
	for (int s0 = 0; s0 < 4; s0++)
		for (int s1 = 0; s1 < 4; s1++) {
			if ((kind == 's' && s0 != s1) || (kind == 'o' && s0 == s1) || (high == low && s1 <= s0))
				continue;
			hands.push_back(card(high, s0) | card(low, s1));
		}
}

static bool parsePart(std::string part, std::vector<CardSet>& hands) {
	bool plus = !part.empty() && part.back() == '+';
	if (plus)
		part.pop_back();
	CardSet exact;
	if (part.size() == 4 && !plus && parseCards(part, exact)) {
		hands.push_back(exact);
		return true;
	}
	if (part.size() != 2 && part.size() != 3)
		return false;
	size_t a = RANKS.find(part[0]), b = RANKS.find(part[1]);
	char kind = part.size() == 3 ? part[2] : 0;
	if (a == std::string::npos || b == std::string::npos || (kind && kind != 's' && kind != 'o'))
		return false;
	int high = std::max(a, b), low = std::min(a, b);
	if (high == low) {
		if (kind)
			return false;
		for (int r = low; r <= (plus ? 12 : low); r++)
			addCombinations(r, r, 0, hands);
	} else {
		for (int r = low; r <= (plus ? high - 1 : low); r++)
			addCombinations(high, r, kind, hands);
	}
	return true;
}

bool parseDistribution(const std::string& text, std::vector<CardSet>& hands) {
	hands.clear();
	size_t start = 0;
	for (;;) {
		size_t comma = text.find(',', start);
		if (!parsePart(text.substr(start, comma - start), hands))
			return false;
		if (comma == std::string::npos)
			break;
		start = comma + 1;
	}
	std::sort(hands.begin(), hands.end());
	hands.erase(std::unique(hands.begin(), hands.end()), hands.end());
	return !hands.empty();
}

static int bitCount(uint32_t x) {
	return __builtin_popcount(x);
}

// The highest n ranks of the rank mask.
static uint32_t highest(uint32_t ranks, int n) {
	while (bitCount(ranks) > n)
		ranks &= ranks - 1;
	return ranks;
}

// 1 + the lowest rank of the highest straight (the ace also plays low), 0 when there is none.
static uint32_t straight(uint32_t ranks) {
	uint32_t x = (ranks << 1) | (ranks >> 12 & 1);
	uint32_t runs = x & x >> 1 & x >> 2 & x >> 3 & x >> 4;
	return runs ? 32 - __builtin_clz(runs) : 0;
}

static uint32_t value(int category, uint32_t major, uint32_t minor) {
	return uint32_t(category) << 26 | major << 13 | minor;
}

uint32_t rankHand(CardSet cards) {
	uint32_t s[4];
	for (int i = 0; i < 4; i++)
		s[i] = cards >> (16 * i) & 0x1fff;
	// Five suited of seven cards leave no room for quads or a full house.
	for (int i = 0; i < 4; i++)
		if (bitCount(s[i]) >= 5) {
			uint32_t high = straight(s[i]);
			return high ? value(STRAIGHT_FLUSH, 0, high) : value(FLUSH, 0, highest(s[i], 5));
		}
	uint32_t any = s[0] | s[1] | s[2] | s[3];
	uint32_t quads = s[0] & s[1] & s[2] & s[3];
	uint32_t threes = (s[0] & s[1] & s[2]) | (s[0] & s[1] & s[3]) | (s[0] & s[2] & s[3]) | (s[1] & s[2] & s[3]);
	uint32_t twos = (s[0] & s[1]) | (s[0] & s[2]) | (s[0] & s[3]) | (s[1] & s[2]) | (s[1] & s[3]) | (s[2] & s[3]);
	if (quads)
		return value(QUADS, quads, highest(any & ~quads, 1));
	uint32_t pairs = twos & ~threes;
	if (threes) {
		uint32_t trips = highest(threes, 1), rest = (threes & ~trips) | pairs;
		if (rest)
			return value(FULL_HOUSE, trips, highest(rest, 1));
	}
	uint32_t high = straight(any);
	if (high)
		return value(STRAIGHT, 0, high);
	if (threes)
		return value(TRIPS, threes, highest(any & ~threes, 2));
	if (bitCount(pairs) >= 2) {
		uint32_t top = highest(pairs, 2);
		return value(TWO_PAIR, top, highest(any & ~top, 1));
	}
	if (pairs)
		return value(PAIR, pairs, highest(any & ~pairs, 3));
	return value(HIGH_CARD, 0, highest(any, 5));
}

// Deals the remaining board cards from live, a sorted run of n cards.
static void deal(const CardSet* live, int n, int need, CardSet board, CardSet hand0, CardSet hand1,
		ShowdownCounts& counts) {
	if (need == 0) {
		uint32_t v0 = rankHand(hand0 | board), v1 = rankHand(hand1 | board);
		counts.showdowns++;
		if (v0 == v1)
			counts.ties++;
		else
			counts.wins[v0 > v1 ? 0 : 1]++;
		return;
	}
	for (int i = 0; i <= n - need; i++)
		deal(live + i + 1, n - i - 1, need - 1, board | live[i], hand0, hand1, counts);
}

ShowdownCounts enumerateShowdowns(const std::vector<CardSet>& hands0,
		const std::vector<CardSet>& hands1, CardSet board) {
	ShowdownCounts counts = {0, {0, 0}, 0};
	int need = 5 - __builtin_popcountll(board);
	for (CardSet hand0 : hands0) {
		if (hand0 & board)
			continue;
		for (CardSet hand1 : hands1) {
			if (hand1 & (hand0 | board))
				continue;
			CardSet dead = board | hand0 | hand1;
			std::vector<CardSet> live;
			for (int suit = 0; suit < 4; suit++)
				for (int rank = 0; rank < 13; rank++)
					if (!(dead & card(rank, suit)))
						live.push_back(card(rank, suit));
			deal(live.data(), live.size(), need, board, hand0, hand1, counts);
		}
	}
	return counts;
}

}

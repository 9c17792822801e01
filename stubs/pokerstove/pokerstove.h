// Stand-in for the hold'em equity engine that the native library pokerstovedemo wraps; no
// registry serves it. It holds just what the JNI functions call: cards, boards and hand
// distributions parsed, a seven-card hand ranking and the exact enumeration of showdowns.
#ifndef POKERSTOVE_H
#define POKERSTOVE_H

#include <stdint.h>
#include <string>
#include <vector>

namespace pokerstove {

// One bit a card: bit 16 * suit + rank, suits c d h s as 0..3, ranks 2..A as 0..12.
typedef uint64_t CardSet;

// Distinct cards written as rank (AKQJT98765432) then suit (cdhs), e.g. "AhKd2c".
bool parseCards(const std::string& text, CardSet& cards);

// Parts joined by commas: exact hands (AhKd), pairs (QQ), suited, offsuit or either (AKs, AKo,
// AK), each with an optional trailing + (QQ+ is QQ, KK, AA; ATs+ is ATs, AJs, AQs, AKs).
// Gives the distinct two-card combinations; false when the text is not of that form.
bool parseDistribution(const std::string& text, std::vector<CardSet>& hands);

// Value of the best five of the given cards (five to seven): the higher value wins.
uint32_t rankHand(CardSet cards);

struct ShowdownCounts {
	uint64_t showdowns;
	uint64_t wins[2];
	uint64_t ties;
};

// Every pair of combinations that share no card with each other or the board, and every
// completion of the board to five cards.
ShowdownCounts enumerateShowdowns(const std::vector<CardSet>& hands0,
		const std::vector<CardSet>& hands1, CardSet board);

}

#endif

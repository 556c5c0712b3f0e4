/*
 * Maps numeric instruction ids to handler objects: fromId resolves an id to a constant, and invoke
 * builds a handler through getInstruction and passes it the context. Every constant except NOTHING
 * overrides getInstruction, and unknown ids fall back to NOTHING.
 */
package com.gallara.instruction;

import unnamed.InstructionHandler;
import unnamed.InstructionContext;
import unnamed.Instruction;
import unnamed.TeleportInterfaceUpdater;
import unnamed.PartyUpdateGlobalInstruction;
import unnamed.PartyUpdatePrivInstruction;
import unnamed.ShopContainerLoader;
import unnamed.ShopPanelUpdater;
import unnamed.ShopSearchHandler;
import unnamed.SendDropdownInstruction;
import unnamed.SendSpriteInstruction;
import unnamed.SendWidgetParentInstruction;

public enum InstructionId {

	NOTHING(-1),

	PARTY_UPDATE_GLOBAL(1) {
		@Override
		public Instruction getInstruction() {
			return new PartyUpdateGlobalInstruction();
		}
	},

	PARTY_UPDATE_PRIV(2) {
		@Override
		public Instruction getInstruction() {
			return new PartyUpdatePrivInstruction();
		}
	},

	SEND_WIDGET_PARENT(3) {
		@Override
		public Instruction getInstruction() {
			return new SendWidgetParentInstruction();
		}
	},

	SEND_SPRITE(4) {
		@Override
		public Instruction getInstruction() {
			return new SendSpriteInstruction();
		}
	},

	SEND_DROPDOWN(5) {

		@Override
		public Instruction getInstruction() {
			return new SendDropdownInstruction();
		}
	},

	TELEPORT(6) {
		@Override
		public Instruction getInstruction() {
			return new TeleportInterfaceUpdater();
		}
	},

	SIMPLE_SHOP(7) {
		@Override
		public Instruction getInstruction() {
			return new ShopPanelUpdater();
		}
	},

	TABBED_SHOP(8) {
		@Override
		public Instruction getInstruction() {
			return new ShopSearchHandler();
		}
	},

	SEND_CONTAINER(9) {
		@Override
		public Instruction getInstruction() {
			return new ShopContainerLoader();
		}
	};

	public final int uid;

	/**
	 * Cached once because values() returns a new array on each call.
	 */
	public static final InstructionId[] VALUES = values();

	/**
	 * NOTHING keeps this base version, so invoke on NOTHING gets null here and throws
	 * NullPointerException.
	 */
	public<T> InstructionHandler<T> getInstruction() {
		return null;
	}

	public void invoke(InstructionContext ctx) {
		// A new handler is created on each call, so no handler state carries over between
		// invocations.
		getInstruction().update(ctx);
	}

	InstructionId(int uid) {
		this.uid = uid;
	}

	/**
	 * Linear scan in declaration order; for example fromId(7) returns SIMPLE_SHOP, while fromId(0)
	 * finds no match and returns NOTHING.
	 */
	public static InstructionId fromId(int uid) {
		for (InstructionId i : VALUES) {
			if (i.uid == uid) {
				return i;
			}
		}
		return NOTHING;
	}
}

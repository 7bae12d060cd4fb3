[
{"type": "Panel", "name": "firstpnl", "left": 0, "top": 0, "width": 223, "height": 60, "color": "#F0203850"},
{"type": "Label", "name": "firstlbl", "parent": "firstpnl", "left": 10, "top": 15, "width": 200, "height": 30, "text": "First", "textColor": "#FFFFFFFF", "textSize": 16},
{"type": "Panel", "name": "previouspnl", "left": 0, "top": 62, "width": 223, "height": 60, "color": "#F0203850"},
{"type": "Label", "name": "previouslbl", "parent": "previouspnl", "left": 10, "top": 15, "width": 200, "height": 30, "text": "Previous", "textColor": "#FFFFFFFF", "textSize": 16},
{"type": "Panel", "name": "nextpnl", "left": 0, "top": 124, "width": 223, "height": 60, "color": "#F0203850"},
{"type": "Label", "name": "nextlbl", "parent": "nextpnl", "left": 10, "top": 15, "width": 200, "height": 30, "text": "Next", "textColor": "#FFFFFFFF", "textSize": 16},
{"type": "Panel", "name": "lastpnl", "left": 0, "top": 186, "width": 223, "height": 60, "color": "#F0203850"},
{"type": "Label", "name": "lastlbl", "parent": "lastpnl", "left": 10, "top": 15, "width": 200, "height": 30, "text": "Last", "textColor": "#FFFFFFFF", "textSize": 16}
]
